/*
 * MyBatis mapper for push-user rows that inserts a row and marks one message checked for one user.
 */
package com.zennerix.fossicker.message.domain;

import com.zennerix.fossicker.message.entity.PushUserBean;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PushUserMapper {

    int insert(PushUserBean pushUserBean);


    int updateMessageChecked(@Param("userId") Long userId, @Param("messageId") Long messageId);
}
