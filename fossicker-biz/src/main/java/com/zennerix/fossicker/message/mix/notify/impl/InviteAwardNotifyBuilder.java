/*
 * Builds the invite-reward notices for the app push and SMS channels. There is no official-account
 * message, so dispatch falls through that channel.
 */
package com.zennerix.fossicker.message.mix.notify.impl;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;

import org.springframework.stereotype.Component;

/**
 * 发放邀请奖励
 */
@Component
public class InviteAwardNotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.INVITE_AWARD;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        // TITLE is inserted by plain string concatenation. The amount, by contrast, goes through
        // getAmount's rounding and its default for a missing value.
        return PushMessage.build()
                .setTitle("邀请奖励到账")
                .setContent("【" + param.get(NotifyParamEnum.TITLE) + "】您获得" + getAmount(param) + "元奖励，已存入您的账户")
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // The SMS leaves out the title and passes only the amount as its one template argument.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.INVITE_AWARD)
                .args(new Object[]{getAmount(param)})
                .build();
    }

    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // 没有对应的公众号模板
        return null;
    }
}
