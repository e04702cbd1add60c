/*
 * Declares order operations over OrderInfoBean records tied to a user: queries that return
 * app-side views of that user's orders, one that returns order entities for a user id given as a
 * string, and a Boolean-returning insert that tags an order with a byte source code. The interface
 * fixes no call order and no shared state.
 */
package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.UserOrderExtendInfoBean;
import com.zennerix.fossicker.order.model.param.UserOrderParam;
import com.zennerix.fossicker.order.model.param.UserOwnOrderWithExtendInfoParam;
import com.zennerix.fossicker.order.model.vo.UserOrderInfoVO;

import java.util.List;

public interface OrderService{

	/**
	 * 根据查询条件至APP端获取用户所有的订单
	 * @param userOrderParam
	 * @return
	 */
	List<UserOrderInfoVO> getUserOrder(UserOrderParam userOrderParam);

    /**
     * 获取用户自己的订单，在APP端页面显示
     * @param userOwnOrderWithExtendInfoParam 用户参数信息
     * @return 订单扩展信息
     */
    List<UserOrderExtendInfoBean> selectUserOwnOrderWithExtendInfo(UserOwnOrderWithExtendInfoParam userOwnOrderWithExtendInfoParam);

    /**
     * 维权订单添加
     * @param orderInfoBean
     * @param orderSource
     * @return
     */
    Boolean addOrderInfo(OrderInfoBean orderInfoBean, byte orderSource);

    /**
     * 根据用户ID获取订单编号
     * @param userId
     * @return
     */
    List<OrderInfoBean> getOrderSnList(String userId);
}
