package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;

/**
 * 商品缓存的redis key（与业务服务共用）
 */
public class CommonCommodityRedisKey {

    /**
     * 本地商品信息缓存，按商品id分片：同 {@link RedisKeyConstant#LOCAL_COMMODITY_INFO}
     */
    public static KeyGenerator LOCAL_COMMODITY_INFO = RedisKeyConstant.LOCAL_COMMODITY_INFO;
}
