package com.zennerix.fossicker.order.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 饿了么外卖订单设置，键在 order.config.ele 下
 */
@Data
@Component
@ConfigurationProperties("order.config.ele")
public class EleProperties {

    /**
     * 已结算后又取消的次数超过该值，新订单不再返佣
     */
    private Long maxCancelTimes = 3L;

    /**
     * 每天同步几天前创建的订单
     */
    private Integer syncCreateOrderBeforeDays = 3;
}
