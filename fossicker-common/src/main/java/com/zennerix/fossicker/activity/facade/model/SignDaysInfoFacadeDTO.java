/*
 * Carries the consecutive sign-in day count. Lombok @Builder leaves no no-argument constructor, so
 * instances come from the builder.
 */
package com.zennerix.fossicker.activity.facade.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@ApiModel(description = "签到信息facadeDTO")
public class SignDaysInfoFacadeDTO {

    @ApiModelProperty("已连续签到天数")
    private Integer signDays;
}
