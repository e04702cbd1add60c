/*
 * Declares the MyBatis data access for admin push messages. It covers paged querying through
 * PushMessageParam, lookups of the users related to a message, single-row reads and writes, and
 * status updates for one message or for several at once.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.dto.message.AdminPushMessageDTO;
import com.zennerix.fossicker.model.param.message.PushMessageParam;
import com.zennerix.fossicker.model.param.message.PushMessageRelationParam;
import com.zennerix.fossicker.model.vo.security.AdminPushMessage;
import com.zennerix.fossicker.model.vo.message.PushMessageRelationUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PushMessageMapper {
    /**
     * The message id is named messageId for the statement. The result is a list of related users,
     * which is empty when none match.
     */
    List<PushMessageRelationUser> getMessageRelation(@Param("messageId") Long messageId);

    List<PushMessageRelationUser> getMessageByParam(PushMessageRelationParam param);

    List<AdminPushMessageDTO> queryPushMessageByPageSize(PushMessageParam param);

    AdminPushMessage selectByPrimaryKey(Long id);

    int insertSelective(AdminPushMessage adminPushMessage);

    int updateByPrimaryKeySelective(AdminPushMessage adminPushMessage);

    /**
     * The ids arrive as a String array, so several messages get the same status in one call. The
     * int is the affected row count.
     */
    int updatePushMessageStatusByIds(@Param("ids") String[] ids, @Param("status") Byte status);

    int updatePushMessageStatus(@Param("id") Long id, @Param("status")Byte status);

    /**
     * Sets status and userTotal for one message id in a single statement, so both values are
     * written together.
     */
    int updatePushMessageUser(@Param("id") Long id, @Param("status") Byte status, @Param("userTotal") Long userTotal);
}
