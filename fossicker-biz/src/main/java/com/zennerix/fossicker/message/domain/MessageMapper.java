/*
 * MyBatis mapper for per-user messages: inserting, fetching and updating single messages, listing
 * and counting a user's messages, bulk updates by type, and unread and latest-message summaries.
 */
package com.zennerix.fossicker.message.domain;

import com.zennerix.fossicker.message.entity.MessageBean;
import com.zennerix.fossicker.message.entity.Tuple;
import com.zennerix.fossicker.message.param.MessageListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageMapper {

    int insertSelective(MessageBean message);

    MessageBean selectByPrimaryKey(@Param("id") Integer id, @Param("userId") Long userId);

    int updateByUserId(MessageBean msg);

    int updateMsg(@Param("id") Integer id, @Param("status") Byte status, @Param("userId") Long userId);

    List<MessageBean> listMessage(MessageListParam msgRequest);

    int countMessage(@Param("userId") Long userId);

    /**
     * Takes the whole MessageListParam, whose properties the mapped SQL reads by name.
     */
    int updateMessageByType(MessageListParam params);

    List<Tuple> getUnreadMap(Long userId);

    List<MessageBean> getLastMsg(Long userId);
}
