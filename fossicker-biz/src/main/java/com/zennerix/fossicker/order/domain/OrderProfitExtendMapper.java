/*
 * Extends the order-profit CRUD mapper with queries on profit records. It offers a paged listing
 * for one user built from a UserOrderParam, and lookups by orderSn combined with a type or a user
 * id. It also computes a total for one user across a list of orderSn values and lists profits by
 * order primary key.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderProfit;
import com.zennerix.fossicker.order.model.entity.UserOrderInfoBean;
import com.zennerix.fossicker.order.model.param.OrderProfitParam;
import com.zennerix.fossicker.order.model.param.UserOrderParam;
import com.zennerix.fossicker.order.model.vo.OrderInfoForQuartz;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderProfitExtendMapper extends OrderProfitMapper {

    List<UserOrderInfoBean> selectByUserIdPageInfo(UserOrderParam param);

    List<OrderInfoForQuartz> getProfitInfo(@Param("orderSn") String orderSn);

    OrderProfit getProfitInfoByOrderAndType(@Param("orderSn") String orderSn, @Param("type") String type);

    /**
     * The orderSn list is bound under the name orders, and the totals come back in an
     * OrderProfitParam rather than an entity.
     */
    OrderProfitParam getOneUserOrdersTotal(@Param("userId") Long userId, @Param("orders") List<String> orderSnList);

    OrderProfit getProfitInfoByUserIdAndOrderSn(@Param("orderSn") String orderSn, @Param("userId") Long userId);

    /**
     * 根据订单主键获取分润列表
     * @param orderId
     * @return
     */
    List<OrderProfit> listByOrderId(@Param("orderId") Long orderId);

    /**
     * 获取用户自己的分润记录
     * @param orderId
     * @return
     */
    OrderProfit getUserOwnerProfit(@Param("orderId") Long orderId);
}
