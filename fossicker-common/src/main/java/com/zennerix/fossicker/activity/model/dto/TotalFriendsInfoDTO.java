/*
 * Swagger-documented data holder for a user's friend statistics: a friend count and two earnings
 * amounts, with Lombok generating accessors, equality, a builder and a no-arg constructor.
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
 * The all-args constructor is package-private, so code in other packages builds instances through
 * the builder or the no-arg constructor and setters.
 */
@ApiModel("好友总体信息DTO")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class TotalFriendsInfoDTO {

    @ApiModelProperty("好友总数")
    private Integer friendNum;

    /**
     * Amounts are boxed Doubles, so an unset value stays null rather than 0.0.
     */
    @ApiModelProperty("收益")
    private Double earnings;

    @ApiModelProperty("总收益")
    private Double totalEarnings;
}
