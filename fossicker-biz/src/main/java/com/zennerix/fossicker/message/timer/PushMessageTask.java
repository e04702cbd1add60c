/*
 * Runs a scheduled one-off push job whose parameter carries the message to send. service rejects a
 * null parameter, or a message that is missing or fails valid(), by logging the error and
 * returning FAIL. Otherwise it makes sure the message has payload info and stamps it with the
 * job's messageId. It then hands the message to PushMessageDispatcher and returns SUCCESS once
 * push returns. The message from the parameter object is modified in place before the push.
 */
package com.zennerix.fossicker.message.timer;

import com.xxl.job.core.biz.model.ReturnT;
import com.zennerix.fossicker.message.param.PushMsgBuildParam;
import com.zennerix.fossicker.message.push.PushMessageDispatcher;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushPayloadInfo;
import com.zennerix.newidea.component.schedule.task.AbstractTaskCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 后台定时推送消息的一次性任务：到点推送任务参数中的消息
 */
@Component
public class PushMessageTask extends AbstractTaskCallback<PushMsgBuildParam> {
    private static final Logger log = LoggerFactory.getLogger(PushMessageTask.class);

    private final PushMessageDispatcher pushMessageDispatcher;

    @Autowired
    public PushMessageTask(PushMessageDispatcher pushMessageDispatcher) {
        this.pushMessageDispatcher = pushMessageDispatcher;
    }

    @Override
    protected ReturnT<String> service(PushMsgBuildParam param) {
        PushMessage message = param == null ? null : param.getPushMessage();
        if (message == null || !message.valid()) {
            log.error("定时推送消息不完整：{}", param);
            return ReturnT.FAIL;
        }
        // 推送结果按后台消息ID记录
        if (message.getPayloadInfo() == null) {
            // The payload must exist before setMsgId below, or that call would fail on null.
            message.setPayloadInfo(PushPayloadInfo.build());
        }
        message.getPayloadInfo().setMsgId(param.getMessageId());
        log.info("定时推送消息[{}]开始", param.getMessageId());
        pushMessageDispatcher.push(message);
        return ReturnT.SUCCESS;
    }
}
