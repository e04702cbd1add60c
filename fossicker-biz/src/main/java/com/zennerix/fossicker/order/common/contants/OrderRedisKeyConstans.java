package com.zennerix.fossicker.order.common.contants;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * 定义Order中使用的Redis key
 */
public class OrderRedisKeyConstans {

    /**
     * 1. 商品和广告关联，按pid存储
     */
    public static KeyGenerator COMMODITY_ADVERT_PID_BXMID = DefaultKeyGenerator.build(
            "commodity", "advert", "pid");

    /**
     * 2. 订单与投放广告的关联，按订单id存储
     */
    public static KeyGenerator ORDER_SEND_ADVERT = DefaultKeyGenerator.build(
            "order", "sendAdvert", "orderId");

}
