/*
 * Gathers a user's consecutive sign-in state: days signed so far, cycle length, the full-cycle
 * reward, one SignDaysDto per day, tomorrow's reward and today's status.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 连续签到信息
 */
@Data
@ApiModel(description = "连续签到信息Dto")
public class SignDto {

    @ApiModelProperty("已连续签到天数")
    private Integer signDays;

    @ApiModelProperty("签到周期")
    private Integer periodDays;

    @ApiModelProperty("签到周期全签奖励金币")
    private Integer periodRewardGold;

    @ApiModelProperty("签到日信息列表")
    private List<SignDaysDto> signDaysDtoList;

    @ApiModelProperty("明日奖励金币")
    private Integer tomorrowGold;

    /**
     * This is a primitive, so it reads false rather than null when unset, and Lombok names its
     * getter isSignToday.
     */
    @ApiModelProperty("今日是否签到")
    private boolean signToday;
}
