/*
 * Declares admin operations on push messages: a paged list, detail, save-or-update, status change,
 * test sends, immediate push and per-message statistics, with most outcomes reported as a Message.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.AdminPushMessageDTO;
import com.zennerix.fossicker.model.dto.PushMessageStatistical;
import com.zennerix.fossicker.model.param.PushMessageParam;
import com.zennerix.fossicker.model.vo.AdminPushMessage;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface PushMessageService {

    PageWarper<AdminPushMessageDTO> queryPushMessageList(PushMessageParam pushMessageParam);

    AdminPushMessage getDetail(Long id);

    /**
     * One method covers both saving and updating an AdminPushMessage.
     */
    Message saveOrUpdatePushMessage(AdminPushMessage adminPushMessage);

    Message updateStatusPushMessage(Long id,Byte status);

    /**
     * testPushMessage is overloaded: this form targets a numeric user id, the other an account
     * string.
     */
    Message testPushMessage(Long id, Long userId);

    Message immediatelyPushMessage(Long id);

    List<PushMessageStatistical> getStatistical(Long id);

    Message testPushMessage(Long id, String account);
}
