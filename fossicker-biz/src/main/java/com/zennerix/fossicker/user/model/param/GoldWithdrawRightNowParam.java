/*
 * Carries one immediate gold-coin withdrawal request: who withdraws, how many coins are exchanged,
 * the cash amount requested, and the channel, client type and device. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @title: GoldWithdrawRightNow
 * @description: 立即提现
 */
@Data
public class GoldWithdrawRightNowParam extends BasicParam {

    @ApiModelProperty(value = "发起提现的用户ID",required = true)
    private Long userId;

    @ApiModelProperty(value = "兑换的金币数",required = true)
    private BigDecimal exchangeGoldAmount;

    @ApiModelProperty(value = "用户申请提现金额",required = true)
    private BigDecimal amount;

    /**
     * This field and the three after it are hidden from the Swagger model, so the API docs show
     * clients only the required fields.
     */
    @ApiModelProperty(value = "提现账号",hidden = true)
    private String payAccount;

    @ApiModelProperty(value = "真实姓名",hidden = true)
    private String realName;

    @ApiModelProperty(value = "订单号",hidden = true)
    private String orderNo;

    @ApiModelProperty(value = "客户端提现ip",hidden = true)
    private String clientIp;

    /**
     * A plain string, so this class does not enforce the documented values WECHAT and ALIPAY.
     */
    @ApiModelProperty(value = "提现渠道类型，WECHAT：微信，ALIPAY：支付宝",required = true,example = "WECHAT")
    private String withdrawChannel;

    /**
     * A numeric code: 1 means an app withdrawal and 2 a mini-program withdrawal.
     */
    @ApiModelProperty(value = "提现客户端类型，1 app提现 2 小程序提现",required = true)
    private Byte withdrawClientType;

    @ApiModelProperty(value = "客户端设备号",required = true)
    private String equipment;


}
