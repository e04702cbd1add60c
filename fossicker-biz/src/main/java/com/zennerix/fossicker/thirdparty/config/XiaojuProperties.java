package com.zennerix.fossicker.thirdparty.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 小桔加油配置
 */
@Component
@ConfigurationProperties("thirdparty.xiaoju")
@Data
public class XiaojuProperties {

    /**
     * 小桔加油H5地址
     */
    private String h5Url;

    /**
     * 渠道标识
     */
    private String source;

    /**
     * 手机号加密密钥
     */
    private String secret;
}
