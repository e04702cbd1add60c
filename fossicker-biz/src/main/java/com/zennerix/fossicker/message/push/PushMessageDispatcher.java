/*
 * Sends one PushMessage to many users on a Spring async thread. The message's receiver rule
 * selects a receive-user iterator, which yields batches of devices grouped by push platform. Each
 * group goes to the matching IPushPlatform, and the number of devices handed over is summed. When
 * the payload carries a msgId, that count and the pushed status are written back to the stored
 * message afterwards.
 */
package com.zennerix.fossicker.message.push;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.enums.PushReceiverRuleEnum;
import com.zennerix.fossicker.message.domain.PushMessageMapper;
import com.zennerix.fossicker.message.domain.UserDeviceMapper;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.push.platform.IPushPlatform;
import com.zennerix.fossicker.message.push.receive.IReceiveUserIterator;
import com.zennerix.fossicker.message.push.receive.impl.AllReceiveUserIterator;
import com.zennerix.fossicker.message.push.receive.impl.DefaultReceiveUserIterator;
import com.zennerix.fossicker.vo.PushMessage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 推送消息分发：按接收范围分页取得用户，按推送平台分组推送；
 * 后台推送消息（带msgId）推送完成后更新其推送人数与状态
 */
@Component
public class PushMessageDispatcher {
    private static final Logger log = LoggerFactory.getLogger(PushMessageDispatcher.class);

    /**
     * 后台推送消息状态：已推送（0:待确认、1:待推送、2：已推送）
     */
    private static final int STATUS_PUSHED = 2;

    private final Map<PlatformTypeEnum, IPushPlatform> platformMap;

    private final Map<PushReceiverRuleEnum, IReceiveUserIterator> iteratorMap = new EnumMap<>(PushReceiverRuleEnum.class);

    private final PushMessageMapper pushMessageMapper;

    @Autowired
    public PushMessageDispatcher(List<IPushPlatform> platforms, UserDeviceMapper userDeviceMapper,
                                 PushMessageMapper pushMessageMapper) {
        this.platformMap = platforms.stream().collect(Collectors.toMap(IPushPlatform::getType, Function.identity()));
        this.pushMessageMapper = pushMessageMapper;
        // Only the ALL and DEFAULT rules are registered. Each has one iterator created here, and
        // build(params) is called on it for every push.
        iteratorMap.put(PushReceiverRuleEnum.ALL, new AllReceiveUserIterator().setUserDeviceMapper(userDeviceMapper));
        iteratorMap.put(PushReceiverRuleEnum.DEFAULT,
                new DefaultReceiveUserIterator().setUserDeviceMapper(userDeviceMapper));
    }

    /**
     * 异步推送
     *
     * @param message 推送消息
     */
    @Async
    public void push(PushMessage message) {
        // Runs on the async executor only when called through the Spring proxy. Callers get no
        // result or exception back.
        Map<String, Object> params = new HashMap<>(2);
        // Both iterators receive the same params, and the USER_IDS entry is filled even when the
        // rule is ALL.
        params.put(DefaultReceiveUserIterator.USER_IDS, message.getPushReceiveScope().getUserIds());
        IReceiveUserIterator iterator = iteratorMap.get(message.getPushReceiveScope().getRuleField()).build(params);

        int total = 0;
        while (iterator.hasNext()) {
            for (Map.Entry<PlatformTypeEnum, List<UserDeviceBean>> entry : iterator.next().entrySet()) {
                IPushPlatform platform = platformMap.get(entry.getKey());
                if (platform == null) {
                    log.warn("推送平台[{}]未接入，[{}]个用户未推送", entry.getKey(), entry.getValue().size());
                    continue;
                }
                platform.push(message, entry.getValue());
                // total counts devices handed to a platform, not confirmed deliveries, and groups
                // with no registered platform are skipped. For example, a batch with 3 devices on
                // a registered platform and 2 on an unregistered one adds 3.
                total += entry.getValue().size();
            }
        }

        // Messages with no payload info or no msgId skip the database update.
        Long msgId = message.getPayloadInfo() == null ? null : message.getPayloadInfo().getMsgId();
        log.info("推送消息[{}]完成，推送用户数：[{}]", msgId, total);
        if (msgId != null) {
            // The count is stored before the status is set to 2, so by the time a message reads as
            // pushed its number is already saved. The two writes are separate mapper calls.
            pushMessageMapper.updateNum(msgId, total);
            pushMessageMapper.updateStats(msgId, STATUS_PUSHED);
        }
    }
}
