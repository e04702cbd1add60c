package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.entity.OrderInfoBean;

import java.time.LocalDateTime;

/**
 * @Description:外卖订单查询
 * @Title: EleTakeOutOrderService
 * @Package com.zennerix.fossicker.order.service
 */
public interface EleTakeOutOrderService {

    /**
     * 同步订单
     * @param orderInfoBean 订单信息
     * @return 是否更新成功
     */
    boolean syncOrder(final OrderInfoBean orderInfoBean);

    /**
     * 每天同步前一天的外卖平台订单
     */
    void syncOrderStatusDays();

    /**
     * 同步订单状态
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    void syncOrderStatus(final LocalDateTime startTime, final LocalDateTime endTime);

    /**
     * 接收饿了么订单同步
     * @param orderInfoBean 订单信息
     */
    void syncOrderStatus(final OrderInfoBean orderInfoBean);
}
