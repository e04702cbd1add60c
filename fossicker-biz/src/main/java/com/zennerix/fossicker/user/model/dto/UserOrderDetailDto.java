/*
 * Pairs a payment order number with its WeChat redirect URL for the client. Equality and hashing
 * cover just these two fields, not any superclass state.
 */
package com.zennerix.fossicker.user.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(value = "用户支付的订单详情")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UserOrderDetailDto {

    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("微信跳转url")
    private String wxurl;
}
