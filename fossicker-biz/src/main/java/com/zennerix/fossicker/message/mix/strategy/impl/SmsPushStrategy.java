/*
 * Delivers a notification by SMS. It needs a bound phone number and a builder that yields an
 * SmsMessage. It then sends the template with its positional arguments through SmsSendService.
 */
package com.zennerix.fossicker.message.mix.strategy.impl;

import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.mix.notify.INotifyBuilder;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.sms.SmsSendService;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.newidea.component.vo.Message;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 短信通知：发往用户绑定的手机号
 */
@Component
public class SmsPushStrategy extends AbstractPushStrategy {

    private final SmsSendService smsSendService;

    @Autowired
    public SmsPushStrategy(SmsSendService smsSendService) {
        this.smsSendService = smsSendService;
    }

    @Override
    public PushStrategyEnum type() {
        return PushStrategyEnum.SMS;
    }

    @Override
    public Message push(MixPushParam param) {
        // The phone is checked before building, so a user with no number costs no message
        // construction.
        String phone = param.getUserPushInfo().getPhoneNo();
        if (StringUtils.isBlank(phone)) {
            return Message.build(false, "用户未绑定手机号");
        }
        INotifyBuilder builder = getBuilder(param);
        SmsMessage sms = builder == null ? null : builder.buildSmsMsg(param);
        if (sms == null) {
            return Message.build(false, "该通知没有短信内容");
        }
        // The service's Message is returned as is, so its success flag decides whether the
        // dispatcher stops or moves on.
        return smsSendService.sendVariableSms(phone, sms.getSmsTemplate(), sms.getArgs());
    }
}
