/*
 * Provides basic MyBatis CRUD for OrderExtendInfoBean rows keyed by a Long id, and its writes
 * return the number of affected rows.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderExtendInfoBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderExtendInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderExtendInfoBean record);

    int insertSelective(OrderExtendInfoBean record);

    /**
     * Returns null when no row has this id.
     */
    OrderExtendInfoBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OrderExtendInfoBean record);

    int updateByPrimaryKey(OrderExtendInfoBean record);
}
