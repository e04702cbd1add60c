/*
 * Binds the VIP zero-price purchase settings from commodity.config.vip-zero.*; relaxed binding
 * accepts keys such as brief-num, and each value falls back to its coded default.
 */
package com.zennerix.fossicker.commodity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * VIP购零元购（也叫做vip免单）的商品 的设置
 *
 */
@Component
@ConfigurationProperties("commodity.config.vip-zero")
@Data
public class VipZeroCommodityProperties {
    /**
     * 转块的商品缩减的数量
     */
    private Integer briefNum = 6;

    /**
     * 商品购买信息显示个数
     */
    private Integer purchaseInfosNum = 20;

    /**
     * 商品购买信息 redis缓存的超时时间（单位秒）
     */
    private Integer purchaseCacheExpireSecond = 600;


    /**
     * Defaults to 6.
     */
    public Integer getBriefNum() {
        return briefNum;
    }

    /**
     * Defaults to 20 entries.
     */
    public Integer getPurchaseInfosNum() {
        return purchaseInfosNum;
    }

    /**
     * The default of 600 seconds keeps cached purchase info in Redis for ten minutes.
     */
    public Integer getPurchaseCacheExpireSecond() {
        return purchaseCacheExpireSecond;
    }
}
