/*
 * Paged lottery query scoped to the current user.
 */
package com.zennerix.fossicker.activity.model.param.lottery;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
@ApiModel(description = "抽奖活动分页查询参数")
public class LotteryQueryParam extends PageParam {

    @ApiModelProperty("当前用户ID")
    private Long userId;
}
