/*
 * Builds the invitation-accepted notice. The URL value from the param serves both as the app push
 * click target and as the SMS template argument. No official-account message exists for this
 * notice.
 */
package com.zennerix.fossicker.message.mix.notify.impl;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushPayloadInfo;
import com.zennerix.fossicker.vo.PushReceiveScope;

import org.springframework.stereotype.Component;

/**
 * 好友接受邀请
 */
@Component
public class InviteSuccessNotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.INVITE_SUCCESS;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        // 点开后打开邀请页
        PushPayloadInfo payloadInfo = PushPayloadInfo.build();
        // The cast requires URL to be stored as a String, and any other type throws
        // ClassCastException. A missing value leaves the protocol null.
        payloadInfo.setProtocol((String) param.get(NotifyParamEnum.URL));
        return PushMessage.build()
                .setTitle("邀请成功")
                .setContent("您的好友已接受邀请，继续邀请好友赚更多收益吧！")
                .setPayloadInfo(payloadInfo)
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // Reuses the HISTORY_FRIEND_INSTALL_APP template, whose only argument is the same URL that
        // the push opens.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.HISTORY_FRIEND_INSTALL_APP)
                .args(new Object[]{param.get(NotifyParamEnum.URL)})
                .build();
    }

    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // 没有对应的公众号模板
        return null;
    }
}
