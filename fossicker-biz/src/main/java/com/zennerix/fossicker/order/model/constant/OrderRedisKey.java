/*
 * Holds Redis key generators for order caching; the public key is derived from a private base
 * built from "order" and "cache", and is used for the count of cancelled taken orders.
 */
package com.zennerix.fossicker.order.model.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class OrderRedisKey {
    private static final KeyGenerator ORDER_BASE_KEY = DefaultKeyGenerator.build("order", "cache");

    /**
     * 饿了么接单取消次数
     */
    public static final KeyGenerator ELE_TAKE_ORDER_CANCEL_TIMES = ORDER_BASE_KEY.copy().setKey("eleTakeOrderCancelTimes");
}
