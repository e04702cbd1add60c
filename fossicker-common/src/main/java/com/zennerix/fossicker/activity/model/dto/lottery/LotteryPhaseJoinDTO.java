/*
 * Reports the outcome of one attempt to join a lottery phase; which of the other fields carry
 * values depends on status.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "参与抽奖结果返回")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class LotteryPhaseJoinDTO {

    @ApiModelProperty(value = "参与状态，1：参与成功，2：次数不足，3:参与次数达到上限,4:活动已完成")
    private Integer status;

    @ApiModelProperty(value = "参与结果的提示文案")
    private String tooltipMsg;

    @ApiModelProperty(value = "奖券号码，参与成功后才有值")
    private String lotteryCode;

    /**
     * Set only with status 2, just as lotteryCode goes with status 1 and lastPhaseId with status
     * 4.
     */
    @ApiModelProperty(value = "次数不足时，下次获取抽奖机会的秒数")
    private Long nextChanceSeconds;

    @ApiModelProperty(value = "活动结束状态时，返回最后一期活动的ID，如果为null，表示没有下一期")
    private Long lastPhaseId;

}
