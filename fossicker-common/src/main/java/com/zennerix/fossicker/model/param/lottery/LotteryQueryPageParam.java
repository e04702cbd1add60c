/*
 * Admin page query for lottery activities, adding a title-or-ID search text and an on/off-shelf
 * status filter to the inherited paging fields.
 */
package com.zennerix.fossicker.model.param.lottery;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "活动分页查询参数-管理页面")
public class LotteryQueryPageParam extends PageParam {

    @ApiModelProperty("标题或ID")
    private String titleOrId;

    @ApiModelProperty("活动当前状态，0：下架，1：上架")
    private Integer status;
}
