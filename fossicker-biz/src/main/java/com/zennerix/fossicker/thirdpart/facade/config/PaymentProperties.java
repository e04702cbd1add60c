package com.zennerix.fossicker.thirdpart.facade.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 支付相关配置
 */
@Component
@ConfigurationProperties("thirdparty.payment")
@Data
public class PaymentProperties {

    /**
     * 本服务对外的访问地址，用于拼接支付平台的回调地址（如微信退款通知）
     */
    private String serverHost;
}
