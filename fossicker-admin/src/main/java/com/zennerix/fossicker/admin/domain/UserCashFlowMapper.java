/*
 * MyBatis binds each method to a mapped statement for cash flow records keyed by a Long id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserCashFlowBean;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description 现金流水
 */
@Mapper
public interface UserCashFlowMapper {

    int deleteByPrimaryKey(Long id);

    int insert(UserCashFlowBean record);

    int insertSelective(UserCashFlowBean record);

    /**
     * Returns null when no row matches the id.
     */
    UserCashFlowBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserCashFlowBean record);

    int updateByPrimaryKey(UserCashFlowBean record);

}
