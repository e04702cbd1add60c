/*
 * Paged filter for the admin lottery list, matching on one text field and on listing status.
 */
package com.zennerix.fossicker.activity.model.param.lottery;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 活动分页查询参数（管理页面）
 **/
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
@ApiModel(description = "活动分页查询参数-管理页面")
public class LotteryQueryPageParam extends PageParam {

    @ApiModelProperty("标题或ID")
    private String titleOrId;

    /**
     * Boxed Integer, so it can be left null when not set.
     */
    @ApiModelProperty("活动当前状态，0：下架，1：上架")
    private Integer status;
}
