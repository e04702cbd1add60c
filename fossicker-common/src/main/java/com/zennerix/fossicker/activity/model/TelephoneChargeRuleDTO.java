/*
 * Carries a per-day video count and a day count, and Lombok generates its accessors, equals,
 * hashCode and toString.
 */
package com.zennerix.fossicker.activity.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("话费规则类")
@Data
public class TelephoneChargeRuleDTO {

    @ApiModelProperty("需要当天看视频的数量")
    private Integer needTodayVideoNum;

    @ApiModelProperty("需要看的天数")
    private Integer needDayNum;


}
