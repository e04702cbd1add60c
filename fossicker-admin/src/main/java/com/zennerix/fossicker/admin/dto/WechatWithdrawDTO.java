package com.zennerix.fossicker.admin.dto;

import lombok.Data;

/**
 * 微信提现返回结果
 */
@Data
public class WechatWithdrawDTO {

    private String mchAppId;//企业号
    private String mchId;//商户号
    private String deviceInfo;//微信分配的终端设备号，商户自定义
    private String partnerTradeNo;//给用户定义的唯一ID
    private String paymentNo;//微信付款单号
    private String paymentTime;//付款成功时间
    /**
     * Boxed, so it is null when never set; unboxing it then throws.
     */
    private Boolean succeed;//是否成功
    private String errorMsg;//错误信息
    private String resultStr;//返回原始报文
}
