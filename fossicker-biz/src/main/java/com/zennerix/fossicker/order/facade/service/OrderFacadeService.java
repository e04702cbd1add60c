package com.zennerix.fossicker.order.facade.service;

import com.zennerix.fossicker.order.facade.dto.OrderInfoFacadeDTO;
import com.zennerix.fossicker.order.facade.dto.TakeOutOrderInfoFacadeDTO;

import java.util.List;

/**
 * 订单提供接口
 */
public interface OrderFacadeService {

    /**
     * 获取订单详情
     * @param userId
     * @param orderIds
     * @return
     */
    String getOrdersInfo(Long userId, List<String> orderIds);

    /**
     * 获取用户分享订单列表
     * @param userId
     * @return
     */
    List<OrderInfoFacadeDTO> getOrderListByRelationId(String userId);

    /**
     * 单个订单结算佣金
     * @param orderSn
     * @return
     */
    Boolean addCommission(String orderSn);

    /**
     * 设置订单同步状态
     * @param orderSn
     * @param status
     */
    void setSyncOrderStatus(String orderSn, int status);

    /**
     * 获取外卖订单
     * @param cityId
     * @return
     */
    TakeOutOrderInfoFacadeDTO getFirstTakeOutOrder(Long cityId);
}
