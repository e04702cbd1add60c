/*
 * Extends LotteryDTO with a ticket code, nickname and avatar for lotteries a user joined.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "用户参与的抽奖活动")
@Data
@EqualsAndHashCode(callSuper = true)
public class LotteryHistoryDTO extends LotteryDTO {

    @ApiModelProperty("奖券号码，活动未结束则显示进度条")
    private String winnerCode;

    @ApiModelProperty("参与人昵称")
    private String winnerName;

    @ApiModelProperty("参与人头像")
    private String winnerHead;

}
