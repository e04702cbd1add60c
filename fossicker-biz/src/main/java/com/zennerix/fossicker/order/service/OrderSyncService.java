package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.entity.OrderInfoBean;

import java.util.List;

/**
 * @Description:订单传递
 * @Title: OrderSyncService
 * @Package com.zennerix.fossicker.order.service
 */
public interface OrderSyncService {

    /**
     * 设置淘宝订单域MQ，更改之后为同步用户信息，异步返现
     * @param orderSn 订单号
     * @param syncOrderStatus 同步状态
     */
	void setSyncOrderStatus(String orderSn, int syncOrderStatus);

    /**
	 * 获取用户同步的订单返回状态，此方法为定时调用
	 * @param allOrderList 查询渠道的所有订单
	 */
	void updateStatus(List<OrderInfoBean> allOrderList);

    /**
     * 更新状态
     * @param orderInfoBean 订单信息
     */
	void updateStatus(OrderInfoBean orderInfoBean);
}
