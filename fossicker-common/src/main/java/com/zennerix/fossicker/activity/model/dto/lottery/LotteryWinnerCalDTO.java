/*
 * Carries the inputs and result of a lottery winner calculation; Lombok generates accessors, a
 * builder, and equals/hashCode that also compares BaseBean's fields.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.zennerix.fossicker.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@ApiModel(description = "抽奖中奖人员计算公式")
public class LotteryWinnerCalDTO extends BaseBean {

    @ApiModelProperty(value = "最终奖券号码")
    private String winnerCode;

    @ApiModelProperty(value = "参与人数")
    private Integer participantNum;

    @ApiModelProperty(value = "最后N条参与人时间汇总结果")
    private Long lastCount;

    @ApiModelProperty(value = "最后N条参与夺宝的参与时间与转换格式")
    private List<LotteryJoinTime> joinTimeList;

}
