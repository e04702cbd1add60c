/*
 * Result of a sign-in call: the consecutive sign-in days and the gold awarded, exposed through
 * Lombok-generated getters and setters.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "签到并返回签到信息dto")
public class SignAndInfoDTO {

    @ApiModelProperty("已连续签到天数")
    private Integer signDays;


    @ApiModelProperty("签到奖励金币")
    private Integer rewardGold;

}
