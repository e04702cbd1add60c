/*
 * Builds the daily gold summary for the app push and SMS channels from the GOLD and FRIEND_GOLD
 * values. Unlike the cash notices, it bypasses getAmount, so the counts appear exactly as stored.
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
 * 昨日金币收益
 */
@Component
public class YesterdayGoldThan5000NotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.YESTERDAY_GOLD_THAN_5000;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        // Values are concatenated raw. A stored Integer 5000 prints as 5000, and a BigDecimal
        // keeps its own scale.
        return PushMessage.build()
                .setTitle("昨日金币收益")
                .setContent("昨日您共获得" + param.get(NotifyParamEnum.GOLD) + "金币，其中好友贡献" + param.get(NotifyParamEnum.FRIEND_GOLD) + "金币")
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // The SMS gets the same two raw values, the total first and the friend share second.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.YESTERDAY_GOLD_THAN_5000)
                .args(new Object[]{param.get(NotifyParamEnum.GOLD), param.get(NotifyParamEnum.FRIEND_GOLD)})
                .build();
    }

    /**
     * With no template message, this channel always fails for this notice and the dispatcher tries
     * the next one.
     */
    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // 没有对应的公众号模板
        return null;
    }
}
