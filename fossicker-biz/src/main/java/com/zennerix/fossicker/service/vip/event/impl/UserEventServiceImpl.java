/*
 * Records a push event for a user in Redis and announces it. add reads userId from the payload's
 * extend map, removes it, and assigns a message id if none is set. It then stores the payload in
 * that user's hash under the event type, adds the user to HAS_EVENT_SET and publishes the user id
 * on the "user-event" channel.
 */
package com.zennerix.fossicker.service.vip.event.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.config.VipRedisKeyConstant;
import com.zennerix.fossicker.service.vip.event.UserEventService;
import com.zennerix.fossicker.vo.PushPayloadInfo;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.service.BaseService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserEventServiceImpl extends BaseService implements UserEventService {
    private static final Logger log = LogManager.getLogger(UserEventServiceImpl.class);

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public void add(PushPayloadInfo payloadInfo) {
        log.debug("添加事件：[{}]", JSON.toJSONString(payloadInfo));

        // The extend map must be present. A payload without userId is logged and dropped without
        // writing anything.
        final Object userIdObj = payloadInfo.getExtend().get("userId");

        if (null == userIdObj) {
            log.error("VIP推送事件必须传递userId在ext字段中");
            return;
        }

        // This changes the caller's payload, so the stored event no longer carries userId.
        payloadInfo.getExtend().remove("userId");

        if (null == payloadInfo.getMsgId()) {
            // Only missing ids get one from BaseService.nextId(). Ids the caller supplies are
            // kept.
            payloadInfo.setMsgId(nextId());
        }

        String userId = userIdObj.toString();
        KeyGenerator key = VipRedisKeyConstant.USER_EVENTS.copy().appendKey(userId);
        // The hash field is the event type, so a newer event of the same type replaces the older
        // one and each user holds at most one event per type.
        redisHashMapAdapter.put(key, String.valueOf(payloadInfo.getType()), payloadInfo);
        redisSetAdapter.add(VipRedisKeyConstant.HAS_EVENT_SET, userId);
        // Publishing comes after both writes, so a subscriber that receives this id can already
        // find the stored event and the set entry.
        redisTemplate.convertAndSend("user-event", userId);

        log.debug("成功添加用户[{}]的事件信息[{}]", userId, JSON.toJSONString(payloadInfo));
    }

}
