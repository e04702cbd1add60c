/*
 * Binds the thirdparty.wechat.pay merchant settings; tradeType, signType and payBaseUrl keep their
 * field defaults when the properties are absent.
 */
package com.zennerix.fossicker.thirdparty.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 微信支付商户配置
 */
@Component
@ConfigurationProperties("thirdparty.wechat.pay")
@Data
public class WxPayProperties {

    /**
     * APP的appId（提现使用）
     */
    private String appId;

    /**
     * 小程序的appId（小程序提现使用）
     */
    private String appletAppId;

    /**
     * 企业付款描述
     */
    private String desc;

    /**
     * H5及公众号支付使用的appId（与公众号2一致）
     */
    private String h5AppId;

    private String mchId;

    /**
     * Merchant key, copied into the pay config by WxPayConfiguration together with mchId.
     */
    private String mchKey;

    /**
     * 商户证书（apiclient_cert.p12）路径，退款及企业付款使用
     */
    private String keyPath;

    /**
     * 支付结果通知地址
     */
    private String notifyUrl;

    /**
     * Default trade type MWEB when unset; WxPayConfiguration copies it into the pay config.
     */
    private String tradeType = "MWEB";

    private String signType = "MD5";

    /**
     * 微信支付接口地址
     */
    private String payBaseUrl = "https://api.mch.weixin.qq.com";
}
