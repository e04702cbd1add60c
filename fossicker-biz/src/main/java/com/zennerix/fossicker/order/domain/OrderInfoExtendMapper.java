/*
 * Extends the OrderInfo CRUD mapper with order reads and writes that work on OrderInfoBean. The
 * reads look orders up by order id, primary key, status, or user relation plus goods ids. The
 * writes are batch and single inserts and status updates keyed by orderSn.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.vo.OrderInfoForQuartz;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderInfoExtendMapper extends OrderInfoMapper{

    List<OrderInfoForQuartz> getLastMonthInfo();

    List<OrderInfoBean> getOrderInfoByStatus(@Param("type") int type);

    OrderInfoBean getOrderInfoByOrderId(String orderId);

    OrderInfoBean getOrderInfoByPrimaryKey(Long id);

    List<OrderInfoBean> getOrderInfoByUserIdAndGoodsId(@Param("relationId") String relationId, @Param("goodsId") String[] goodsId);

    Integer insertOrderList(@Param("orderInfoList") List<OrderInfoBean> orderInfoList);

    OrderInfoBean getStartOrderInfo();

    int updateOrderStatus(@Param("orderSn") String orderSn, @Param("orderStatus") int orderStatus);

    /**
     * Takes both sourceOrderStatus and a target orderStatus, unlike updateOrderStatus. The int
     * result is the affected-row count, so a caller can see whether any row changed.
     */
    int updateStatusForOrderInfo(@Param("orderSn") String orderSn, @Param("sourceOrderStatus") int sourceOrderStatus, @Param("orderStatus") int orderStatus);

    int updateSourceOrderStatus(@Param("orderSn") String orderSn, @Param("orderStatus") int orderStatus);

    OrderInfoBean getLastOrderInfo();

    Integer insertOrderInfo(OrderInfoBean orderInfoBean);

    List<OrderInfoBean> getOrderSnList(String mobile);

    /**
     * Overloads the inherited updateByPrimaryKeySelective, which takes OrderInfo, with a variant
     * that takes OrderInfoBean.
     */
    int updateByPrimaryKeySelective(OrderInfoBean record);
}
