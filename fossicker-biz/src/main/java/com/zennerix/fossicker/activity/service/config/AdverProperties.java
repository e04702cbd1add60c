package com.zennerix.fossicker.activity.service.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 广告下发配置（与 AdvertConfig 同在 activity.config.advert 下）
 */
@Data
@Component
@ConfigurationProperties(prefix = "activity.config.advert")
public class AdverProperties {

    /**
     * 会员中心的特权分类，JSON 数组：[{"id":广告位,"name":名称}]
     */
    private String classification;

    /**
     * 广告在内存中缓存的分钟数
     */
    private long memoryCacheExpireMinute;
}
