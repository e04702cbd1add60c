/*
 * Builds the app push and SMS text that tells a user what a friend's settled order contributed;
 * both take only the formatted amount. Returning null for the official-account channel makes
 * WechatPushStrategy report failure, so the dispatcher moves on to the next channel.
 */
package com.zennerix.fossicker.message.mix.notify.impl;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;

import org.springframework.stereotype.Component;

/**
 * 好友订单结算，为上级带来贡献
 */
@Component
public class ApprenticedInviteFinishOrderNotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.APPRENTICED_INVITE_FINISH_ORDER;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        return PushMessage.build()
                .setTitle("好友贡献到账")
                .setContent("您的好友完成了一笔订单，为您贡献" + getAmount(param) + "元")
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // The SMS template gets a single argument, the amount already rounded to two places. The
        // template must therefore expect exactly one placeholder.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.APPRENTICED_INVITE_FINISH_ORDER)
                .args(new Object[]{getAmount(param)})
                .build();
    }

    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // 没有对应的公众号模板
        return null;
    }
}
