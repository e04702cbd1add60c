/*
 * A user's gold balance with nickname and avatar. goldNum is a BigDecimal, so compare amounts with
 * compareTo, because equals also compares scale.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(description = "用户金币余额信息")
public class ExternalGoldInfoDto {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("昵称")
    private String nickname;

    @ApiModelProperty("可用金币")
    private BigDecimal goldNum;

    @ApiModelProperty("头像")
    private String headImg;
}
