/*
 * Redis key generators for order data, each built by copying a shared base generator in module
 * "order" and then setting a group and, for most, a key.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * 类说明：<br>
 *     订单 Redis key
 */
public class OrderRedisKeyConstant {
    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("order");

    /**
     * 自定义Key - 订单同步 - 记录开始更新订单时间
     */
    public static KeyGenerator ORDER_SYNCRONIZE_UPDATE_KEY = BASE_KEY.copy().setGroup("synchronized").setKey("update");
    
    /**
     * Only the group "pull" is set here, while the other "pull" generators add the keys "day",
     * "general" and "lock".
     */
    public static KeyGenerator PULL_ORDER_TIME = BASE_KEY.copy().setGroup("pull");
    public static KeyGenerator PULL_ORDER_TIME_BY_DAY = BASE_KEY.copy().setGroup("pull").setKey("day");
    public static KeyGenerator PULL_ORDER_TIME_GENERAL = BASE_KEY.copy().setGroup("pull").setKey("general");

    /**
     * 拉单锁(dtk)
     */
    public static KeyGenerator PULL_ORDER_LOCK = BASE_KEY.copy().setGroup("pull").setKey("lock");
}
