package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.integration.commodity.dto.PlatformCommissionRageConfigInfo;
import com.zennerix.fossicker.order.model.dto.CommissionRefundResult;
import com.zennerix.fossicker.order.model.vo.OrderInfoForQuartz;

import java.math.BigDecimal;

/**
 * @Description:订单结算
 * @Title: OrderCommissionService
 * @Package com.zennerix.fossicker.order.service
 */
public interface OrderCommissionService {

    /**
     * 积分添加
     * @param orderSn 订单sn
     * @param rageConfigInfo 佣金返现配置
     * @return
     */
    boolean addCommission(String orderSn, PlatformCommissionRageConfigInfo rageConfigInfo);

    /**
     * 更新VIP零元购订单状态
     * @param orderId 订单号
     * @return 是否更新成功
     */
    boolean updateVipZeroOrderProfitToSuccess(Long orderId);

    /**
     * 进行归属积分退款操作
     * @param tbTradeIdO 淘宝订单号
     * @param refundFee 退款费用
     */
    CommissionRefundResult commissionRefund(final String tbTradeIdO, final BigDecimal refundFee);

    /**
     * 无效订单更新状态
     *
     * @param orderSn 订单sn
     */
    void updateInvalidOrderCommission(String orderSn);

    /**
     * 清除历史佣金到现金
     * @param orderInfoForQuartz
     */
    void payCashForLastMonthOrder(OrderInfoForQuartz orderInfoForQuartz);
}
