/*
 * Registers two Alipay clients from one property set: one with the main app id and keys, one with
 * the applet app id and keys, both sharing gateway, format, charset and sign type. The applet
 * service is wired to the second client.
 */
package com.zennerix.fossicker.thirdparty.config;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.zennerix.fossicker.thirdpart.facade.config.AlipayProperties;
import com.zennerix.fossicker.thirdparty.service.AliAppletService;
import com.zennerix.fossicker.thirdparty.service.impl.AliAppletServiceImpl;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 支付宝客户端配置：APP/H5支付使用的客户端，以及小程序使用的客户端
 */
@Configuration
public class AlipayConfiguration {

    /**
     * Marked primary so injection points asking for an AlipayClient without a qualifier get this
     * one rather than the applet client.
     */
    @Bean
    @Primary
    public AlipayClient alipayClient(AlipayProperties properties) {
        return new DefaultAlipayClient(properties.getGateWayUrl(), properties.getAppId(), properties.getRsaPrivateKey(),
                properties.getFormat(), properties.getCharset(), properties.getAlipayPublicKey(), properties.getSigntype());
    }

    @Bean
    public AlipayClient appletAlipayClient(AlipayProperties properties) {
        return new DefaultAlipayClient(properties.getGateWayUrl(), properties.getAppletAppId(), properties.getAppletRsaPrivateKey(),
                properties.getFormat(), properties.getCharset(), properties.getAppletAlipayPublicKey(), properties.getSigntype());
    }

    @Bean
    public AliAppletService aliAppletService(AlipayProperties properties) {
        return new AliAppletServiceImpl(appletAlipayClient(properties));
    }
}
