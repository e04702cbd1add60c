/*
 * Binds the thirdparty.point-mall settings: app key, MD5 signing secret, app type and mall
 * address, with Lombok @Data supplying the accessors Spring binds through.
 */
package com.zennerix.fossicker.thirdparty.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 积分商城配置
 */
@Component
@ConfigurationProperties("thirdparty.point-mall")
@Data
public class PointMallConfigProperties {

    private String appKey;

    /**
     * MD5签名密钥
     */
    private String appSecret;

    private String appType;

    /**
     * 积分商城地址
     */
    private String storeUrl;
}
