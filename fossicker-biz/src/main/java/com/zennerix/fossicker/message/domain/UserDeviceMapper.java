/*
 * MyBatis mapper for user device data: device rows for given user ids or by page, an int from
 * getAllUser, and one user's push info.
 */
package com.zennerix.fossicker.message.domain;

import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.vo.UserPushInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserDeviceMapper {

    List<UserDeviceBean> queryUserList(List<Long> userIds);

    int getAllUser();

    List<UserDeviceBean> getAllUserByPage(@Param("startNum") int startNum, @Param("pageSize") int pageSize);

    UserPushInfo loadUserInfo(Long userId);
}
