/*
 * Delivers a notification as an official-account template message. The notify builder builds the
 * message and WxMpMessageFacadeService sends it.
 */
package com.zennerix.fossicker.message.mix.strategy.impl;

import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.mix.notify.INotifyBuilder;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpMessageFacadeService;
import com.zennerix.newidea.component.vo.Message;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公众号模板消息：发往用户关注公众号的openid
 */
@Component
public class WechatPushStrategy extends AbstractPushStrategy {

    private final WxMpMessageFacadeService wxMpMessageFacadeService;

    @Autowired
    public WechatPushStrategy(WxMpMessageFacadeService wxMpMessageFacadeService) {
        this.wxMpMessageFacadeService = wxMpMessageFacadeService;
    }

    @Override
    public PushStrategyEnum type() {
        return PushStrategyEnum.WECHAT;
    }

    @Override
    public Message push(MixPushParam param) {
        // Unlike the app and SMS strategies, this one builds the message before checking the user.
        // The openid is read from the built message rather than from the push info.
        INotifyBuilder builder = getBuilder(param);
        WechatMpPushMessage message = builder == null ? null : builder.buildWechatMsg(param);
        if (message == null) {
            return Message.build(false, "该通知没有公众号消息");
        }
        // The oid is blank when the user push info had no wechat token, because buildMpMsg copies
        // that token into oid.
        if (StringUtils.isBlank(message.getOid())) {
            return Message.build(false, "用户未关注公众号");
        }
        return wxMpMessageFacadeService.singlePush(message);
    }
}
