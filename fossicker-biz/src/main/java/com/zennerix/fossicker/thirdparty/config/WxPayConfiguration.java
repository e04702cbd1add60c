/*
 * Builds the WxPayService bean from the merchant properties using the H5 app id, and points its
 * API base address at the configured payBaseUrl instead of the library default.
 */
package com.zennerix.fossicker.thirdparty.config;

import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.service.WxPayService;
import com.github.binarywang.wxpay.service.impl.WxPayServiceImpl;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微信支付配置：H5（MWEB）支付、公众号支付、退款及企业付款共用同一商户
 */
@Configuration
public class WxPayConfiguration {

    @Bean
    public WxPayService wxH5PayService(WxPayProperties properties) {
        WxPayConfig payConfig = new WxPayConfig();
        payConfig.setAppId(properties.getH5AppId());
        payConfig.setMchId(properties.getMchId());
        payConfig.setMchKey(properties.getMchKey());
        payConfig.setKeyPath(properties.getKeyPath());
        payConfig.setNotifyUrl(properties.getNotifyUrl());
        payConfig.setTradeType(properties.getTradeType());
        payConfig.setSignType(properties.getSignType());
        // 微信支付接口地址取自配置
        WxPayService wxPayService = new WxPayServiceImpl() {
            @Override
            public String getPayBaseUrl() {
                return properties.getPayBaseUrl();
            }
        };
        wxPayService.setConfig(payConfig);
        return wxPayService;
    }
}
