/*
 * Holds the commodity list cache settings bound from commodity.list.*: an on/off switch that
 * defaults to on, and a lifetime in seconds.
 */
package com.zennerix.fossicker.commodity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 商品列表相关配置
 */
@Component
@ConfigurationProperties("commodity.list")
@Data
public class CommodityListProperties {
    /**
     * 是否开启商品列表的缓存的开关
     */
    private Boolean cacheSwitch = true;

    /**
     * 商品池人群 瀑布流接口 和筛选商品接口 的缓存时间（秒）
     */
    private Long poolCommodityListCacheTimeSecond = 60L;

    /**
     * Lombok skips generating a getter that is already written by hand.
     */
    public Boolean getCacheSwitch() {
        return cacheSwitch;
    }

    /**
     * The default of 60 keeps cached list results for one minute.
     */
    public Long getPoolCommodityListCacheTimeSecond() {
        return poolCommodityListCacheTimeSecond;
    }
}
