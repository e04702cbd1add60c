/*
 * MyBatis mapper for admin push messages, with a lookup by id and a status update keyed by id.
 */
package com.zennerix.fossicker.message.domain;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminPushMessageMapper {

    int selectByPrimaryKey(Long id);

    int updatePushMessageStatus(@Param("id") Long id, @Param("status") Byte status);
}
