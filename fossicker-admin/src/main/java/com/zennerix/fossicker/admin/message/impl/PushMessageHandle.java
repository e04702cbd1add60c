/*
 * Turns a stored admin push message into a push payload and receiver scope, then sends it through
 * the push integration service. generateMessage builds every outgoing message. The three
 * pushMessage overloads differ in who receives the message, and in what happens afterwards. The
 * plain overload is the real send: it then marks the message as sent and records how many users
 * were targeted. The test overloads leave the stored message untouched.
 */
package com.zennerix.fossicker.admin.message.impl;

import com.zennerix.fossicker.admin.config.PushMessageStatusEnum;
import com.zennerix.fossicker.admin.domain.PushMessageMapper;
import com.zennerix.fossicker.admin.enums.MessageActionTypeEnum;
import com.zennerix.fossicker.admin.integration.PushIntegrationService;
import com.zennerix.fossicker.enums.PushReceiverRuleEnum;
import com.zennerix.fossicker.model.vo.security.AdminPushMessage;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushPayloadInfo;
import com.zennerix.fossicker.vo.PushReceiveScope;
import com.zennerix.newidea.component.tools.StringUtils;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 后台推送消息的发送：转成推送消息体，经 fossicker-biz message/facade/push 推送
 */
@Slf4j
@Component
public class PushMessageHandle {

    private final PushIntegrationService pushIntegrationService;

    private final PushMessageMapper pushMessageMapper;

    @Autowired
    public PushMessageHandle(PushIntegrationService pushIntegrationService, PushMessageMapper pushMessageMapper) {
        this.pushIntegrationService = pushIntegrationService;
        this.pushMessageMapper = pushMessageMapper;
    }

    /**
     * 推送给消息的目标用户（targetUserid 为空则推送全部用户），推送后消息置为已推送
     */
    public void pushMessage(AdminPushMessage adminPushMessage) {
        PushMessage message = generateMessage(adminPushMessage);
        pushIntegrationService.push(message);
        // The count is the size of the target id list, for example 2 for "5,6", or null when the
        // scope carries no list.
        List<Long> userIds = message.getPushReceiveScope().getUserIds();
        // Runs only after push returns, so an exception from push leaves the message in its
        // earlier status.
        pushMessageMapper.updatePushMessageUser(adminPushMessage.getId(), PushMessageStatusEnum.HAS_BEEN_SEND.getType(),
                userIds == null ? null : (long) userIds.size());
    }

    /**
     * 测试推送给一个用户
     */
    public void pushMessage(AdminPushMessage adminPushMessage, Long userId) {
        PushMessage message = generateMessage(adminPushMessage);
        // Replaces the whole scope built from targetUserid, so only this user receives the test.
        message.setPushReceiveScope(PushReceiveScope.pushSignle(userId));
        pushIntegrationService.push(message);
    }

    /**
     * 测试推送给多个用户
     */
    public void pushMessage(AdminPushMessage adminPushMessage, List<Long> userIds) {
        PushMessage message = generateMessage(adminPushMessage);
        // The rule is forced to DEFAULT because generateMessage sets ALL when targetUserid is
        // blank, which would otherwise reach every user.
        message.getPushReceiveScope().setRuleField(PushReceiverRuleEnum.DEFAULT);
        message.getPushReceiveScope().setUserIds(userIds);
        pushIntegrationService.push(message);
    }

    /**
     * 后台消息转推送消息：标题、内容、点击动作（打开商品：商品id在actionParams；打开外部网址；否则仅唤醒App）、接收范围
     */
    public PushMessage generateMessage(AdminPushMessage adminPushMessage) {
        PushPayloadInfo payloadInfo = PushPayloadInfo.build()
                .setTitle(adminPushMessage.getTitle())
                .setContent(adminPushMessage.getContent())
                .setSound(adminPushMessage.getSoundType());
        payloadInfo.setMsgId(adminPushMessage.getId());
        payloadInfo.setProtocol(protocol(adminPushMessage));

        PushReceiveScope scope = new PushReceiveScope();
        // Example: targetUserid "12, 34,,56" yields [12, 34, 56]. Blank pieces are dropped, and a
        // non-numeric piece makes Long.valueOf throw NumberFormatException.
        if (StringUtils.isNotBlank(adminPushMessage.getTargetUserid())) {
            scope.setRuleField(PushReceiverRuleEnum.DEFAULT);
            scope.setUserIds(Stream.of(adminPushMessage.getTargetUserid().split(","))
                    .map(String::trim).filter(StringUtils::isNotBlank).map(Long::valueOf).collect(Collectors.toList()));
        } else {
            scope.setRuleField(PushReceiverRuleEnum.ALL);
        }

        PushMessage message = new PushMessage();
        message.setTitle(adminPushMessage.getTitle());
        message.setContent(adminPushMessage.getContent());
        message.setPayloadInfo(payloadInfo);
        message.setPushReceiveScope(scope);
        return message;
    }

    private String protocol(AdminPushMessage adminPushMessage) {
        Byte actionType = adminPushMessage.getActionType();
        // Objects.equals lets a null actionType fall through to the null result, meaning the push
        // only wakes the App. Commodity pushes append actionParams as the goodsId query value, so
        // 1001 gives goodsId=1001.
        if (Objects.equals(actionType, MessageActionTypeEnum.OPEN_COMMODITY.getCode())) {
            return "qtj://goods/goodsDetail?goodsId=" + adminPushMessage.getActionParams();
        }
        if (Objects.equals(actionType, MessageActionTypeEnum.OPEN_URL.getCode())) {
            // For URL pushes, actionParams is passed through unchanged as the protocol.
            return adminPushMessage.getActionParams();
        }
        return null;
    }
}
