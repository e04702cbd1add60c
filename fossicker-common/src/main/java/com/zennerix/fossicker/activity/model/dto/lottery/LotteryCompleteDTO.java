/*
 * Extends LotteryDTO with the winner's ID, nickname, avatar and winning code, for completed
 * lotteries.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "完成抽奖的列表实体信息")
@Data
@EqualsAndHashCode(callSuper = true)
public class LotteryCompleteDTO extends LotteryDTO {

    @ApiModelProperty("中奖人ID")
    private String winnerId;

    @ApiModelProperty("中奖人昵称")
    private String winnerName;

    @ApiModelProperty("中奖人头像地址")
    private String winnerHead;

    @ApiModelProperty("中奖人中奖编码")
    private String winnerCode;
}
