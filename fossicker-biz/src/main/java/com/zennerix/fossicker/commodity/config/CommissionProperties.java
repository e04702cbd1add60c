/*
 * Binds the commission split rates under the commodity.config.commission prefix into a nested
 * group, so keys read as commodity.config.commission.ele.*; any key left unset keeps its coded
 * default.
 */
package com.zennerix.fossicker.commodity.config;

import java.math.BigDecimal;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 佣金分配的比率
 *
 */
@Component
@ConfigurationProperties("commodity.config.commission")
@Data
public class CommissionProperties {

    /**
     * Created eagerly so the binder fills this existing instance rather than needing to build one.
     */
    private Ele ele = new Ele();

    /**
     * Each rate is a fraction of the actual paid amount, so 0.05 on a paid price of 100 gives 5,
     * while the parent and grandparent shares default to zero.
     */
    @Data
    public class Ele {
        /**
         *  通用商家购买的购物金占实付金额的比例
         */
        private BigDecimal commonCommissionPurchaseRateForPayPrice = BigDecimal.valueOf(0.05);

        /**
         * 通用商家购买的vip占实付金额的比例
         */
        private BigDecimal vipPurchaseRateForPayPrice = BigDecimal.valueOf(0.05);

        /**
         * 通用商家 父类得到的占实付金额的比例
         */
        private BigDecimal commonCommissionRateParentForPayPrice = BigDecimal.ZERO;

        /**
         * 通用商家 祖父类得到的占实付金额的比例
         */
        private BigDecimal commonCommissionRateGrandParentForPayPrice = BigDecimal.ZERO;

    }

}
