/*
 * Spring Boot binds keys under thirdparty.payment.ali.pay into this component and Lombok generates
 * the accessors. Each initialized field is a default that a configured key replaces. The other
 * fields stay null unless configured.
 */
package com.zennerix.fossicker.thirdpart.facade.config;

import lombok.Data;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("thirdparty.payment.ali.pay")
@Data
@ToString
public class AlipayProperties {

    private String appId = "YOUR_ALIPAY_APP_ID";

    private String gateWayUrl = "https://openapi.alipay.com/gateway.do";

    private String notifyUrl;

    private String returnUrl;

    private String rsaPrivateKey;

    private String alipayPublicKey;
    // RSA2 签名算法
    private String signtype = "RSA2";

    private String charset = "UTF-8";

    private String format = "JSON";

    private String productCode = "QUICK_WAP_WAY";

    // 订单失效时间为5分钟
    private String timeoutExpress = "5m";

    /**
     * The applet fields hold an app id and key pair kept apart from appId, rsaPrivateKey and
     * alipayPublicKey.
     */
    private String appletAppId;

    private String appletRsaPrivateKey;

    private String appletAlipayPublicKey;

}
