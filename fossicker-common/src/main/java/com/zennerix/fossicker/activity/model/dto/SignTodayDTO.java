/*
 * Reports only the consecutive sign-in count and today's sign flag. Code outside the package
 * creates it with the Lombok builder or the no-args constructor, since the all-args constructor is
 * package-private.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 连续签到信息
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "连续签到信息DTO")
public class SignTodayDTO {

    @ApiModelProperty("已连续签到天数")
    private Integer signDays;

    /**
     * A boxed Boolean, so it stays null if the builder leaves it unset.
     */
    @ApiModelProperty("今天是否已签到，true-已签到,false-未签到")
    private Boolean todaySignFlag;
}
