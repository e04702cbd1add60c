/*
 * Builds the message router that dispatches incoming WeChat messages to handlers by message type
 * and event. Follow and unfollow events go to the subscribe and unsubscribe handlers. Text, image,
 * voice, shortvideo and video messages all go to WxMpAutoResponseHandler, and rules are checked in
 * the order they are added here.
 */
package com.zennerix.fossicker.thirdparty.config;

import com.zennerix.fossicker.thirdparty.handler.WxMpAutoResponseHandler;
import com.zennerix.fossicker.thirdparty.handler.WxMpSubscribeHandler;
import com.zennerix.fossicker.thirdparty.handler.WxMpUnsubscribeHandler;

import me.chanjar.weixin.mp.api.WxMpMessageRouter;
import me.chanjar.weixin.mp.api.WxMpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 *    消息处理池配置类
 * </pre>
 */
@Configuration
public class WxMpMessageRouterConfig {

    @Autowired
    private WxMpService wxMpService;

    @Autowired
    private WxMpSubscribeHandler wxMpSubscribeHandler;

    @Autowired
    private WxMpUnsubscribeHandler wxMpUnsubscribeHandler;

    @Autowired
    private WxMpAutoResponseHandler wxMpAutoResponseHandler;

    @Bean
    public WxMpMessageRouter wxMpMessageRouter() {
        WxMpMessageRouter wxMpMessageRouter = new WxMpMessageRouter(wxMpService);
            // async(false) runs the handler on the calling thread so its returned message can be
            // sent back as the reply; an async rule hands the work to an executor and returns no
            // reply. The unsubscribe rule does not set async, so it keeps the router's default.
            wxMpMessageRouter.rule()
                    .msgType("event").event("subscribe")//关注事件
                    .handler(wxMpSubscribeHandler)
                    .async(false)
                    .end()
                .rule()
                    .msgType("event").event("unsubscribe")//取消关注事件
                    .handler(wxMpUnsubscribeHandler)
                    .end()
                .rule()
                    .msgType("text")//文本类型消息
                    .handler(wxMpAutoResponseHandler)
                    .async(false)
                    .end()
                .rule()
                    .msgType("image")//图片类型消息
                    .handler(wxMpAutoResponseHandler)//自动回复处理器
                    .async(false)
                    .end()
                .rule()
                .msgType("voice")//语音类型消息
                .handler(wxMpAutoResponseHandler)//自动回复处理器
                .async(false)
                .end()
                .rule()
                .msgType("shortvideo")//小视频类型消息
                .handler(wxMpAutoResponseHandler)//自动回复处理器
                .async(false)
                .end()
                .rule()
                .msgType("video")//视频类型消息
                .handler(wxMpAutoResponseHandler)//自动回复处理器
                .async(false)
                .end();
        // Message types with no matching rule, such as location or link, get no handler from this
        // router.
        return wxMpMessageRouter;
    }
}
