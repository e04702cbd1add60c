/*
 * Provides basic CRUD for OrderRefundInfo rows keyed by a Long id, and has no @Mapper annotation
 * of its own.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderRefundInfo;

public interface OrderRefundInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderRefundInfo record);

    int insertSelective(OrderRefundInfo record);

    /**
     * Returns null when no row matches.
     */
    OrderRefundInfo selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OrderRefundInfo record);

    int updateByPrimaryKey(OrderRefundInfo record);
}
