/*
 * Builds the three notices sent when a takeaway subsidy is settled. The app push comes from the
 * parent's getElePushMessage helper, and the SMS uses the common order-success template with the
 * order number as its only argument. The WeChat message fills the purchase-success template with
 * fixed texts, the current time and the amount from the param.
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
 * 外卖补贴成功
 */
@Component
public class ElePurchaseOrderSuccessNotifyBuilder extends AbstractNotifyBuilder {

    @Override
    public NotifyEnum type() {
        return NotifyEnum.ELE_PURCHASE_ORDER_SUCCESS;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        return getElePushMessage(param);
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // The SMS template receives a single argument, the order number read from the param
        // through the parent helper.
        return SmsMessage.builder()
                .smsTemplate(SmsTempEnum.ELE_COMMON_ORDER_SUCCESS)
                .args(new Object[]{getOrderNum(param)})
                .build();
    }

    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // The addVar values go in a fixed order (app name, settle time, subsidy kind, reward kind,
        // amount) and must stay matched to the template's fields. The time is taken as now at
        // build time, not read from the param.
        return buildMpMsg(param, WxMpTemplateEnum.ELE_PURCHASE_ORDER_SUCCESS)
                .addValue(MP_TITLE, "恭喜您，一笔外卖补贴结算成功")
                .addVar("惠好省")
                .addVar(DateUtils.formatDateTime(new Date()))
                .addVar("外卖补贴")
                .addVar("现金")
                .addVar(getAmount(param))
                .addValue(MP_REMARK, "饭点啦，赶快打开惠好省APP再来一单吧");
    }
}
