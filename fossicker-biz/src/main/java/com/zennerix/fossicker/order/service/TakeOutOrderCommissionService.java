package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.model.dto.CommissionRefundResult;
import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @Description:外卖佣金
 * @Title: TakeOutOrderCommissionService
 * @Package com.zennerix.fossicker.order.service
 */
public interface TakeOutOrderCommissionService {

    /**
     * 查询出订单确认时间中存在的IOS用户进行佣金批量结算
     * @param takeOutOrderSource 外卖来源
     * @param confirmTimeBefore 订单的确认时之前的时间
     */
    void commissionSettleByOrderTypeAndTimeBefore(TakeOutOrderSource takeOutOrderSource, Date confirmTimeBefore);

    /**
     * 根据订单号结算佣金
     * @param orderInfo 外卖订单
     */
    void commissionSettleByOrder(OrderInfoTakeOut orderInfo);

    /**
     * 饿了么进行归属积分退款操作
     * @param tbTradeIdO 淘宝订单号
     * @param refundFee 退款费用
     */
    CommissionRefundResult eleCommissionRefund(String tbTradeIdO, BigDecimal refundFee);
}
