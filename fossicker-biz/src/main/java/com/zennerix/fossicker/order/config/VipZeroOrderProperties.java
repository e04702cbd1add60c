/*
 * Binds the order.config.vip.zero prefix into a Spring bean; helpExpireHour stays 24 unless
 * configuration overrides it.
 */
package com.zennerix.fossicker.order.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("order.config.vip.zero")
public class VipZeroOrderProperties {

    private Integer helpExpireHour = 24;

}
