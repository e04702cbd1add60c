/*
 * Binds the thirdparty.fensitong settings: client id, authorization callback address, the token
 * fetch and refresh addresses, and the host sent with conversion reports.
 */
package com.zennerix.fossicker.thirdparty.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 粉丝通（微博广告）配置
 */
@Component
@ConfigurationProperties("thirdparty.fensitong")
@Data
public class FensitongProperties {

    private String clientId;

    /**
     * 授权回调地址（本服务的 /thirdparty/public/fensitong/callback）
     */
    private String redirectUrl;

    /**
     * 获取access_token的地址
     */
    private String accessTokenUrl;

    /**
     * 刷新access_token的地址
     */
    private String refreshTokenUrl;

    /**
     * 上报转化时携带的host
     */
    private String serverHost;
}
