/*
 * Mutable Lombok bean returning the consecutive sign-in day count together with the gold awarded
 * for signing in.
 */
package com.zennerix.fossicker.activity.facade.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "签到信息facadeDTO")
public class SignFacadeDto {

    @ApiModelProperty("已连续签到天数")
    private Integer signDays;

    @ApiModelProperty("签到奖励金币")
    private Integer rewardGold;
}
