package com.zennerix.fossicker.order.common.contants;

/**
 * 定义订单的相关常量
 */
public class OrderConstants {

    /**
     * 1. 拉取订单时使用的锁
     */
    public static final String PULL_ORDER_LOCK = "PULL_ORDER_LOCK";
}
