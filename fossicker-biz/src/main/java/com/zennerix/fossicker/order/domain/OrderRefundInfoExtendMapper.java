/*
 * Adds a read and a selective update of order refunds keyed by orderSn, on top of the inherited
 * CRUD keyed by id.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderRefundInfo;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderRefundInfoExtendMapper extends OrderRefundInfoMapper {
    int updateByOrderSnSelective(OrderRefundInfo record);

    OrderRefundInfo selectByOrderSn(String orderSn);
}
