/*
 * Declares the MyBatis data access for UserAuth records keyed by a Long id, with a listing by user
 * id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserAuth;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserAuthMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAuth record);

    int insertSelective(UserAuth record);

    UserAuth selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAuth record);

    int updateByPrimaryKey(UserAuth record);

    /**
     * Returns a list, so one user id can map to several UserAuth rows. The list is empty when
     * there are none.
     */
    List<UserAuth> selectByUserId(Long userId);
}
