/*
 * Declares order maintenance tasks that mark last month's orders for presettlement and sync the
 * statuses of ordinary and general orders.
 */
package com.zennerix.fossicker.order.facade.service;

public interface SynchronizeOrderService {

    /**
     * 将上个月的订单设置为预结算
     */
    void payCashForLastMonthOrder();

    /**
     * 同步订单状态
     */
    void synchronOrderStatus();


    /**
     * 同步常规单状态
     */
    void synchronGeneralOrderStatus();
}
