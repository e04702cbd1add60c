/*
 * MyBatis mapper for user contract orders, with insert, select, update and delete by key.
 * selectByPrimaryKey returns null when the key is absent.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserContractOrder;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserContractOrderMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserContractOrder record);

    int insertSelective(UserContractOrder record);

    UserContractOrder selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserContractOrder record);

    int updateByPrimaryKey(UserContractOrder record);
}
