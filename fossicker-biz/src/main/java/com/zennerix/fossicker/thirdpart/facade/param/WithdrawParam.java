/*
 * Payout request sent to the withdraw service. The commission withdraw handler builds it with the
 * builder, copying its fields from the commission withdraw param, with the generated order number
 * and devcId as equipment.
 */
package com.zennerix.fossicker.thirdpart.facade.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * @description: 提现参数（与管理后台调用提现接口时发送的参数字段一致）
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
public class WithdrawParam extends com.zennerix.newidea.component.vo.BaseBean {
    /**
     * The all-args constructor is package-private, so code outside this package creates instances
     * with the builder or the no-arg constructor and setters. equals and hashCode also compare
     * BaseBean's fields.
     */
    @ApiModelProperty(value = "发起提现的用户ID", required = true)
    private Long userId;

    @ApiModelProperty(value = "用户申请提现金额，最少为1元", required = true)
    private BigDecimal amount;

    @ApiModelProperty(value = "提现渠道类型，WECHAT：微信，ALIPAY：支付宝", required = true)
    private String withdrawChannel;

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
