/*
 * Builds the notice that commission from a shared item's order has settled, for the app push and
 * SMS channels. It has no official-account message, so WechatPushStrategy reports failure for this
 * notice.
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
 * 分享订单结算成功
 */
@Component
public class ShareMoneyFinishOrderNotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.SHARE_MONEY_FINISH_ORDER;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        // The amount here is the commission, formatted to two places by getAmount.
        return PushMessage.build()
                .setTitle("分享佣金到账")
                .setContent("您分享的商品订单" + getOrderNum(param) + "已结算，佣金" + getAmount(param) + "元已到账")
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // Uses the same two positional arguments as the self-purchase notice, order number first
        // and amount second, but under its own template.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.SHARE_MONEY_FINISH_ORDER)
                .args(new Object[]{getOrderNum(param), getAmount(param)})
                .build();
    }

    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // 没有对应的公众号模板
        return null;
    }
}
