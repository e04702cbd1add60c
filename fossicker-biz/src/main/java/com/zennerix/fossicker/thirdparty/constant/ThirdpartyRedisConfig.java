/*
 * Holds the Redis key generators the third-party module uses for caching, each built from a fixed
 * list of name segments. The first segment is "thirdparty" in every key, and every advertising key
 * adds "advert" as its second segment, so those entries share the same leading segments and differ
 * only in the third.
 */
package com.zennerix.fossicker.thirdparty.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class ThirdpartyRedisConfig {
    /**
     * The only key outside the advert group, built from two segments instead of three.
     */
    public static KeyGenerator POINTS_MALL_KEY =  DefaultKeyGenerator.build("thirdparty", "pointsMall");
    /**
     * 广告回调缓存
     */
    public static KeyGenerator ADVERT_CLICK_CACHE = DefaultKeyGenerator.build("thirdparty", "advert", "callback");
    /**
     * 广告form回调缓存
     */
    public static KeyGenerator ADVERT_FORM_CLICK_CACHE = DefaultKeyGenerator.build("thirdparty", "advert", "clickform");

    /**
     * 广告点击回调缓存
     */
    public static KeyGenerator ADVERT_EVENT_CALLBACK_CACHE = DefaultKeyGenerator.build("thirdparty", "advert", "events");

    /**
     * 广告商 激活数
     */
    public static KeyGenerator ADVERT_ACTIVE_CACHE = DefaultKeyGenerator.build("thirdparty", "advert", "active");

    /**
     * 第二天的缓存
     */
    public static KeyGenerator ADVERT_NEXT_DAY_LEFT_CACHE = DefaultKeyGenerator.build("thirdparty", "advert", "next_day");

    /**
     * 粉丝通access_token
     */
    public static KeyGenerator ADVERT_FENSTONG_ACCESS_TOKEN = DefaultKeyGenerator.build("thirdparty", "advert", "fst_access_token");

    /**
     * 粉丝通refresh_token
     */
    public static KeyGenerator ADVERT_FENSITONG_REFRESH_TOKEN = DefaultKeyGenerator.build("thirdparty", "advert", "fst_refresh_token");

    /**
     * Private constructor: the class only exposes static fields and is not meant to be
     * instantiated.
     */
    private ThirdpartyRedisConfig() {
    }
}
