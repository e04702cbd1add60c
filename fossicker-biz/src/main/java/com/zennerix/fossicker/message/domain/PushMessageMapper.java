/*
 * MyBatis mapper that updates a push message's number and status, each keyed by message id.
 */
package com.zennerix.fossicker.message.domain;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PushMessageMapper {

    int updateNum(@Param("msgId") Long msgId, @Param("num") int num);

    int updateStats(@Param("msgId") Long msgId, @Param("status") int status);
}
