package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * 商品相关、多个服务共用的redis key
 */
public class CommonCommodityRedisKey {

    /**
     * 商品高佣券信息缓存(同步服务写入)，追加商品id，值为CommodityCouponInfoDTO的json
     */
    public static final KeyGenerator COMMODITY_COUPON_INFO = DefaultKeyGenerator.build("commodity", "cache", "couponInfo");

    /**
     * 本地商品信息缓存
     */
    public static final KeyGenerator LOCAL_COMMODITY_INFO = RedisKeyConstant.LOCAL_COMMODITY_INFO;
}
