/*
 * Holds one day of a sign-in cycle: the day index, the sign status, the gold reward, any extra
 * gold and a display flag. Lombok @Data generates its accessors.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 签到天数信息
 */
@Data
@ApiModel(description = "签到日信息Dto")
public class SignDaysDto {

    @ApiModelProperty("标志第几天，值为1-15的数字")
    private Integer day;

    @ApiModelProperty("签到状态，0未签到，1已签到")
    private Integer status;

    @ApiModelProperty("奖励金币")
    private Integer golds;

    @ApiModelProperty("是否有额外金币奖励")
    private Boolean hasExtraGolds;

    @ApiModelProperty("额外金币")
    private Integer extraGolds;

    /**
     * Starts as false through the field initializer, while the other fields start as null until
     * set.
     */
    @ApiModelProperty("是否是今天未签到，即在这天显示签到标识，需要显示则为true")
    private Boolean todayShowSign = false;
}
