package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;

import java.util.Date;

/**
 * 外卖订单返佣结算服务
 */
public interface TakeOutOrderCommissionSettleService {

    /**
     * 根据指定的订单类型和时间
     *
     * @param orderSource 支持的订单类型
     * @param endTime     结束时间
     */
    void commissionSettleByOrderTypeAndTimeBefore(TakeOutOrderSource orderSource, Date endTime);

    /**
     * 根据单个订单来发送奖励至用户账户
     *
     * @param orderInfoTakeOut 订单信息
     */
    void commissionSettleByOrder(OrderInfoTakeOut orderInfoTakeOut);
}
