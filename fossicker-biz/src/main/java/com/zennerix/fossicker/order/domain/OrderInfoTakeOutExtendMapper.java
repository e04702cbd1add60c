/*
 * Adds take-out order queries to the basic CRUD mapper. It looks orders up by orderSn, filters
 * them by source, time limit and status, lists them from a parameter object, lists user ids, and
 * finds a user's first take-out order.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;
import com.zennerix.fossicker.order.model.param.TakeOutOrderParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderInfoTakeOutExtendMapper extends OrderInfoTakeOutMapper{

    /**
     * Returns null when no take-out order has this orderSn.
     */
    OrderInfoTakeOut selectByOrderSn(String orderSn);

    /**
     * 根据订单类型和时间和状态获取外卖订单
     * @param source
     * @param timeLimit
     * @param status
     * @return
     */
    List<OrderInfoTakeOut> selectBySourceAndTimeLimit(@Param("source") String source, @Param("timeLimit") Date timeLimit, @Param("status") Byte status);

    /**
     * 根据查询参数获取外卖订单列表
     * @param takeOutOrderParam
     * @return
     */
    List<OrderInfoTakeOut> listByParam(TakeOutOrderParam takeOutOrderParam);

    /**
     * 获取全部用户ID
     * @return
     */
    @Deprecated
    List<Long> listAllUserId();

    /**
     * 获取用户第一个外卖订单
     */
    OrderInfoTakeOut getFirstTakeOutOrder(Long userId);

}
