/*
 * Holds Redis key generators for commodity orders, where the newbie-user set key extends a shared
 * base generator scoped to the "order" module.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class CommodityRedisKeyConstant {
    /**
     * 商品订单相关的key的基本格式
     */
    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("order");
    /**
     * 新手订单用户集合
     */
    public static KeyGenerator COMMODITY_NEWBIE_USER_SET = BASE_KEY.copy().setGroup("newbie").setKey("user");
}
