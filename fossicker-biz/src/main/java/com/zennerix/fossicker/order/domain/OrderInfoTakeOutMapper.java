/*
 * Provides basic CRUD for OrderInfoTakeOut rows keyed by a Long id, and has no @Mapper annotation
 * of its own.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;

public interface OrderInfoTakeOutMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderInfoTakeOut record);

    int insertSelective(OrderInfoTakeOut record);

    /**
     * Returns null when no row matches.
     */
    OrderInfoTakeOut selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OrderInfoTakeOut record);

    int updateByPrimaryKey(OrderInfoTakeOut record);
}
