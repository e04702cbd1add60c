/*
 * Provides basic CRUD for OrderProfit rows keyed by a Long id, and its writes return the number of
 * affected rows.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderProfit;

public interface OrderProfitMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderProfit record);

    int insertSelective(OrderProfit record);

    /**
     * Returns null when no row matches.
     */
    OrderProfit selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OrderProfit record);

    int updateByPrimaryKey(OrderProfit record);
}
