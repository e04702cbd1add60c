/*
 * Declares the MyBatis data access for user accounts as UserAccountBean, addressed by a Long id or
 * by a user id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserAccountBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserAccountMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAccountBean record);

    int insertSelective(UserAccountBean record);

    UserAccountBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAccountBean record);

    int updateByPrimaryKey(UserAccountBean record);

    /**
     * Its int result is the affected row count, which callers can check for zero to see whether
     * the update applied.
     */
    int updateByPrimaryKeyAndVersionSelective(UserAccountBean record);

    /**
     * Returns one bean, which is null when no row matches the userId.
     */
    UserAccountBean selectByUserId(Long userId);
}
