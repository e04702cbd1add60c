/*
 * A user's clock-in summary, created through the Lombok builder.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

/**
 * @Description: 用户打卡基本信息
 **/
@Data
@Builder
@ApiModel(description = "用户打卡基本信息")
public class ClockInfoDTO {

    /**
     * Count of consecutive clock-in days.
     */
    @ApiModelProperty("持续打卡天数")
    private Integer clockLastDays;

    /**
     * 0 means not yet clocked in today and 1 means clocked in.
     */
    @ApiModelProperty("今日是否打卡 0：否  1：是")
    private Integer clockToday;

    /**
     * 1 means clock in now, 2 means done today, and 3 means claim the phone-credit reward after 7
     * days.
     */
    @ApiModelProperty("打卡按钮状态  1：立即打卡  2：今日已打卡，明日再来  3：去领取（已打卡满7天 领取话费动作）")
    private Integer buttonStatus;

}
