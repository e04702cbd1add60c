/*
 * Writes a UserInfoBean as a row through one mapped insert statement.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserInfoBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InvalidUserInfoMapper {

    int insert(UserInfoBean userInfoBean);

}
