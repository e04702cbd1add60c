/*
 * Builds the three channel messages for a settled delivery gift-money order. The app push reuses
 * the shared delivery-settlement text, and the SMS carries only the order number. The
 * official-account message fills a template shared with another notice.
 */
package com.zennerix.fossicker.message.mix.notify.impl;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.thirdpart.facade.enums.WxMpTemplateEnum;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * 外卖礼金（分享）订单结算成功
 */
@Component
public class EleShareOrderSuccessNotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.ELE_SHARE_ORDER_SUCCESS;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        return getElePushMessage(param);
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // Only the order number is passed here. The amount appears in the app push and the
        // template message but not in the SMS.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.ELE_SHARE_ORDER_SUCCESS)
                .args(new Object[]{getOrderNum(param)})
                .build();
    }

    /**
     * The addVar calls are positional, so their order must match the template fields listed in the
     * comment above. The time shown is the moment the message is built, not the moment of
     * settlement.
     */
    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // 与外卖补贴使用同一模板：应用名、时间、类型、奖励方式、金额
        return buildMpMsg(param, WxMpTemplateEnum.ELE_PURCHASE_ORDER_SUCCESS)
                .addValue(MP_TITLE, "恭喜您，一笔外卖礼金结算成功")
                .addVar("惠好省")
                .addVar(DateUtils.formatDateTime(new Date()))
                .addVar("外卖礼金")
                .addVar("现金")
                .addVar(getAmount(param))
                .addValue(MP_REMARK, "饭点啦，赶快打开惠好省APP再来一单吧");
    }
}
