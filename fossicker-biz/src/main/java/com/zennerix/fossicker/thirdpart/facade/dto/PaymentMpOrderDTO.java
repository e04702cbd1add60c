/*
 * Holds the JSAPI prepay fields a client passes to the WeChat in-page payment call, on top of the
 * PaymentOrderDTO fields; equals, hashCode and toString also cover the parent's fields.
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 微信公众号（JSAPI）预支付订单信息，客户端据此调起支付
 */
@ApiModel(description = "微信公众号预支付订单信息")
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class PaymentMpOrderDTO extends PaymentOrderDTO {

    private String appId;

    private String timeStamp;

    private String nonceStr;

    @ApiModelProperty("由于package为java保留关键字，因此改为packageValue")
    private String packageValue;

    private String signType;

    private String paySign;
}
