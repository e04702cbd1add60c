/*
 * Binds properties under user.payorder.config into payment settings: type and price arrays, test
 * user ids, a global test flag, per-channel prices with a default, a card-signing price and a
 * refund window in minutes.
 */
package com.zennerix.fossicker.config;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 支付相关配置管理
 */
@Data
@Component
@ConfigurationProperties(prefix = "user.payorder.config")
public class UserPayorderConfigProperties {

    private Integer[] type;

    private BigDecimal[] price;
    /**
     * 不需要生成订单，直接更新为成功状态的用户
     */
    private Long[] testUser;
    /**
     * 是否在全局测试
     * 如果为true, 则用户流程生成直接改为成功
     */
    private Boolean enableGlobalTest = false;

    /**
     * Keyed by channel name, so user.payorder.config.channel.abc=12 stores 12 under abc; it starts
     * empty rather than null.
     */
    private Map<String,BigDecimal> channel = Maps.newHashMap();
    private BigDecimal defaultPrice = new BigDecimal("15");

    // sdk签约银联时的价格
    private BigDecimal chargeCardPrice = new BigDecimal("9.9");

    // 退款受理时间
    private Integer refundAccpectMins = 60;
}
