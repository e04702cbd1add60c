/*
 * Entry point for sending pushes, with two paths. push(PushMessage) checks the message and hands
 * it to PushMessageDispatcher. push(MixPushParam) checks the mixed-push param and hands it to
 * MixPushDispatcher. Both log their input as JSON only when debug logging is on, so the
 * serialization cost is skipped otherwise.
 */
package com.zennerix.fossicker.message.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.mix.MixPushDispatcher;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.push.PushMessageDispatcher;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息推送门面服务实现类
 */
@Service
public class PushFacadeServiceImpl implements PushFacadeService {
    private static final Logger log = LoggerFactory.getLogger(PushFacadeServiceImpl.class);

    private final PushMessageDispatcher dispatcher;

    private final MixPushDispatcher mixPushDispatcher;

    @Autowired
    public PushFacadeServiceImpl(PushMessageDispatcher dispatcher,
                                 MixPushDispatcher mixPushDispatcher) {
        this.dispatcher = dispatcher;
        this.mixPushDispatcher = mixPushDispatcher;
    }

    @Override
    public Message push(PushMessage message) {
        if (log.isDebugEnabled()) {
            log.debug("推送消息：{}", JSON.toJSONString(message));
        }
        // An incomplete message is not dispatched and a failure Message with a reason is returned.
        // valid() is called directly, so a null message throws NullPointerException here.
        if (!message.valid()) {
            return Message.build(false, "消息不完整");
        }
        dispatcher.push(message);
        // Success is built without looking at any outcome from the dispatcher.
        return Message.build();
    }

    public void push(MixPushParam param) {
        if (log.isDebugEnabled()) {
            log.debug("混合推荐参数：{}", JSON.toJSONString(param));
        }
        // Unlike the other overload, a null or invalid param is logged as an error and dropped,
        // because this method has no return value to report failure.
        if (null == param || !param.valid()) {
            log.error("推送参数不完整，请求参数：{}", JSON.toJSONString(param));
            return;
        }
        mixPushDispatcher.push(param);
    }
}
