/*
 * Carries a commission withdrawal request: user, amount, channel, client type and source from the
 * client, plus account, real name, order number and IP, which are hidden from the API docs; Lombok
 * supplies accessors and superclass-aware equality.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

@ApiModel(description = "佣金提现参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class CommissionWithdrawParam extends BasicParam {
    @ApiModelProperty(value = "发起提现的用户ID", required = true)
    private Long userId;

    /**
     * BigDecimal keeps the amount exact, so 1.01 stays 1.01; this class does not enforce the
     * one-yuan minimum.
     */
    @ApiModelProperty(value = "用户申请提现金额，最少为1元", required = true, example = "1.01")
    private BigDecimal amount;

    @ApiModelProperty(value = "提现渠道类型，WECHAT：微信，ALIPAY：支付宝", required = true, example = "WECHAT")
    private String withdrawChannel;

    /**
     * A Byte code where 1 means app and 2 means mini program.
     */
    @ApiModelProperty(value = "提现客户端类型，1 app提现 2 小程序提现", required = true, example = "1")
    private Byte withdrawClientType;

    @ApiModelProperty(value = "提现账号", hidden = true)
    private String payAccount;

    @ApiModelProperty(value = "提现金额来源 SHOPPING:购物结算 TAKE_OUT：外卖结算 INVITE：邀请奖励 CHARGE: 话费提现", required = false)
    private String withdrawSource;

    @ApiModelProperty(value = "真实姓名", hidden = true)
    private String realName;

    @ApiModelProperty(value = "订单号", hidden = true)
    private String orderNo;

    @ApiModelProperty(value = "客户端提现ip", hidden = true)
    private String clientIp;

}
