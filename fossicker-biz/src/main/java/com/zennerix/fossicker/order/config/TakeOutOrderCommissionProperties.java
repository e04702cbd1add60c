/*
 * Binds properties under the order.config.take-out prefix into a Spring bean. It holds one
 * commission-rate group for each take-out platform, plus shared limits for the Nth-order take-out
 * gift pack. Lombok @Data supplies the getters and setters that Spring's binding calls. Any value
 * not set in configuration keeps the default written here.
 */
package com.zennerix.fossicker.order.config;

import java.math.BigDecimal;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("order.config.take-out")
public class TakeOutOrderCommissionProperties {

    /**
     * 饿了么对应系统设置
     */
    private Ele ele = new Ele();

    /**
     * 美团外卖对应系统设置
     */
    private MeituanTakeOutOrder meituanTakeOutOrder = new MeituanTakeOutOrder();

    /**
     * 第N单外卖大礼包最高计佣金额
     */
    private BigDecimal overAmt = BigDecimal.valueOf(20);

    /**
     * 第N单外卖大礼包超出商品标准门槛后，每超出1元，我们多抽佣的门槛，0.1元
     */
    private BigDecimal goldAmt = BigDecimal.valueOf(0.1);

    /**
     * 第N单外卖大礼包，最多可抽佣多少，标记位15
     */
    private BigDecimal firstOrderCommissionMax = BigDecimal.valueOf(15);

    /**
     * Ele and MeituanTakeOutOrder declare the same four rate fields with the same defaults, so a
     * rate added to one platform must be added to the other separately.
     */
    @Data
    public class Ele {

        private BigDecimal commonCommissionPurchaseRateForPayPrice = BigDecimal.valueOf(0.02);

        private BigDecimal vipPurchaseRateForPayPrice = BigDecimal.valueOf(0.02);

        /**
         * Parent and grandparent rates default to zero in both groups, so they stay zero unless
         * configured.
         */
        private BigDecimal commonCommissionRateParentForPayPrice = BigDecimal.ZERO;

        private BigDecimal commonCommissionRateGrandParentForPayPrice = BigDecimal.ZERO;

    }

    @Data
    public class MeituanTakeOutOrder {

        private BigDecimal commonCommissionPurchaseRateForPayPrice = BigDecimal.valueOf(0.02);

        private BigDecimal vipPurchaseRateForPayPrice = BigDecimal.valueOf(0.02);

        private BigDecimal commonCommissionRateParentForPayPrice = BigDecimal.ZERO;

        private BigDecimal commonCommissionRateGrandParentForPayPrice = BigDecimal.ZERO;

    }

}
