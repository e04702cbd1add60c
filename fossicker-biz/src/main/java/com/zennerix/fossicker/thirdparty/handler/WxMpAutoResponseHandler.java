/*
 * WeChat official-account message handler that answers every message routed to it with the
 * configured auto-reply text. It logs the incoming message as JSON, then builds a text reply
 * addressed back to the sender. No state is kept between calls apart from the injected
 * configuration.
 */
package com.zennerix.fossicker.thirdparty.handler;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.thirdparty.config.WechatAccountConfig;

import java.util.Map;

import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpMessageHandler;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 默认自动回复
 */
@Component
public class WxMpAutoResponseHandler implements WxMpMessageHandler {
    private static final Logger log = LoggerFactory.getLogger(WxMpAutoResponseHandler.class);

    @Autowired
    private WechatAccountConfig wechatAccountConfig;

    @Override
    public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage,
                                    Map<String, Object> context,
                                    WxMpService wxMpService,
                                    WxSessionManager sessionManager) {
        log.info("处理消息自动回复:{}",JSON.toJSONString(wxMessage));
        String openId = wxMessage.getFromUser();
        // Sender and recipient are swapped: the reply goes to the user's openId taken from
        // getFromUser and comes from the account that received the message, whose id is in
        // getToUser.
        WxMpXmlOutMessage wxMpXmlOutMessage = WxMpXmlOutMessage.TEXT().toUser(openId).fromUser(wxMessage.getToUser())
                .content(wechatAccountConfig.getAutoReply()).build();
        // Creation time is in whole seconds since the epoch, e.g. 1700000000123 ms becomes
        // 1700000000.
        wxMpXmlOutMessage.setCreateTime(System.currentTimeMillis() / 1000);
        return wxMpXmlOutMessage;

    }

}
