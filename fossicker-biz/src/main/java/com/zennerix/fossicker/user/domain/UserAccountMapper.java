/*
 * MyBatis mapper for user account rows, found by account key or by user id.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserAccountMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAccountBean userAccountBean);

    int insertSelective(UserAccountBean userAccountBean);

    UserAccountBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAccountBean userAccountBean);

    /**
     * The int result is the affected row count, so callers can tell a zero-row update from one
     * that changed a row.
     */
    int updateByPrimaryKeyAndVersionSelective(UserAccountBean userAccountBean);

    int updateByPrimaryKey(UserAccountBean userAccountBean);

    UserAccountBean selectByUserId(Long userId);

}
