/*
 * Shared helpers for the notify builders. They provide a pre-filled official-account message
 * shell, the delivery-settlement app push text, and formatting of the order number and amount read
 * from the param's NotifyParamEnum values.
 */
package com.zennerix.fossicker.message.mix.notify.impl;

import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.mix.notify.INotifyBuilder;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.thirdpart.facade.enums.WxMpTemplateEnum;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * 通知构造器公用部分
 */
public abstract class AbstractNotifyBuilder implements INotifyBuilder {

    /**
     * 公众号模板消息的标题
     */
    protected static final String MP_TITLE = "first";

    /**
     * 公众号模板消息的备注
     */
    protected static final String MP_REMARK = "remark";

    /**
     * 公众号模板消息：接收用户及其公众号openid
     */
    protected WechatMpPushMessage buildMpMsg(MixPushParam param, WxMpTemplateEnum template) {
        // The openid comes from the user push info that the dispatcher loaded. When that info is
        // absent, oid is null, and WechatPushStrategy then reports that the user does not follow
        // the account.
        return WechatMpPushMessage.builder()
                .userId(param.getUserId())
                .wxMpTemplate(template)
                .oid(param.getUserPushInfo() == null ? null : param.getUserPushInfo().getWechatToken())
                .build();
    }

    /**
     * 外卖订单结算成功的APP推送
     */
    protected PushMessage getElePushMessage(MixPushParam param) {
        return PushMessage.build()
                .setTitle("外卖订单结算成功")
                .setContent("您的外卖订单" + getOrderNum(param) + "已结算，" + getAmount(param) + "元已到账，快去看看吧！")
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    protected String getOrderNum(MixPushParam param) {
        // A missing order number becomes an empty string, so the sentence reads without it rather
        // than showing null.
        return Objects.toString(param.get(NotifyParamEnum.ORDER_NUM), "");
    }

    /**
     * 金额，保留两位小数
     */
    protected String getAmount(MixPushParam param) {
        Object amount = param.get(NotifyParamEnum.AMOUNT);
        if (amount instanceof BigDecimal) {
            // BigDecimal amounts are rounded half-up to two places. For example, 3.456 gives 3.46
            // and 5 gives 5.00.
            return ((BigDecimal) amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        // Other types print through toString without rounding, so a Double 1.5 stays 1.5. A
        // missing amount reads 0.
        return Objects.toString(amount, "0");
    }
}
