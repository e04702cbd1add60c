package com.zennerix.fossicker.order.service;

import java.time.LocalDateTime;

/**
 * 订单退款服务
 */
public interface OrderRefundService {

    /**
     * 拉取退款订单
     */
    void pullRefundOrderDays();

    /**
     * 拉取订单
     * @param startDateTime
     */
    void pullRefundOrder(LocalDateTime startDateTime);
}
