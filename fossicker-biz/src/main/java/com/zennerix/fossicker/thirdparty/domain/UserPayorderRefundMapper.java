/*
 * MyBatis mapper for refund records of user pay orders, which can be inserted, read and updated by
 * primary key or by order number.
 */
package com.zennerix.fossicker.thirdparty.domain;

import com.zennerix.fossicker.thirdparty.model.vo.UserPayorderRefundBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserPayorderRefundMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserPayorderRefundBean record);

    int insertSelective(UserPayorderRefundBean record);

    UserPayorderRefundBean selectByPrimaryKey(Long id);
    
    UserPayorderRefundBean selectByOrderNo(String orderNo);

    /**
     * Like the other int methods here, this returns the count of rows the statement affected.
     */
    int updateByOrderNo(UserPayorderRefundBean record);
    
    int updateByPrimaryKeySelective(UserPayorderRefundBean record);
}
