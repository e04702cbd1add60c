/*
 * Paged query filter for lottery phases, taking paging fields from PageParam and narrowing by
 * user, lottery and phase IDs; equality also compares the inherited paging fields.
 */
package com.zennerix.fossicker.activity.model.param.lottery;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 抽奖活动期数查询参数
 **/
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
@ApiModel(description = "抽奖活动期数查询参数")
public class LotteryPhaseQueryParam extends PageParam {

    @ApiModelProperty("当前用户ID")
    private Long userId;

    @ApiModelProperty("活动ID")
    private Long lotteryId;

    @ApiModelProperty("活动期数ID")
    private Long phaseId;

}
