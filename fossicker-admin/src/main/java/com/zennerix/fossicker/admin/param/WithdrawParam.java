/*
 * Carries the fields of a withdrawal request sent through the withdraw client. Lombok generates
 * accessors, a no-arg constructor, a package-private all-args constructor and a builder. equals
 * and hashCode also take the BaseBean superclass state into account.
 */
package com.zennerix.fossicker.admin.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * @description: 提现参数
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
public class WithdrawParam extends com.zennerix.newidea.component.vo.BaseBean {
    @ApiModelProperty(value = "发起提现的用户ID", required = true)
    private Long userId;

    /**
     * The minimum of 1 appears only in the API annotation, and nothing in this class enforces it.
     */
    @ApiModelProperty(value = "用户申请提现金额，最少为1元", required = true, example = "1 12.03 11.19")
    private BigDecimal amount;

    @ApiModelProperty(value = "提现渠道类型，WECHAT：微信，ALIPAY：支付宝", required = true)
    private String withdrawChannel;

    /**
     * Stored as a Byte code, with 1 for app and 2 for mini program, per the annotation.
     */
    @ApiModelProperty(value = "提现客户端类型，1 app提现 2 小程序提现", required = true)
    private Byte withdrawClientType;

    @ApiModelProperty(value = "提现账号", required = true)
    private String payAccount;

    @ApiModelProperty(value = "客户端设备号", required = true)
    private String equipment;

    @ApiModelProperty(value = "订单号", required = true)
    private String orderNo;

    @ApiModelProperty(value = "客户端提现ip", required = true)
    private String clientIp;
}
