/*
 * Pushes one WeChat official-account template message per call. singlePush first checks the
 * enableWxMpTempMsg switch, then requires a message with a non-blank oid and a non-empty value
 * map. It turns the value map into template data and hands it to sendTemplate, which sends through
 * the injected WxMpService and retries on WeChat errors. The result is a Message flag.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpMessageFacadeService;
import com.zennerix.fossicker.thirdparty.config.ThirdpartyProperties;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Lists;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateData;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateMessage;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sends WeChat template messages to official account users.
 */
@Service
public class WxMpMessageServiceImpl implements WxMpMessageFacadeService {
    private static final Logger log = LoggerFactory.getLogger(WxMpMessageServiceImpl.class);
    /**
     * Both collaborators are assigned only by the constructor at the bottom of the class.
     */
    private WxMpService wxMpService;
    private ThirdpartyProperties thirdpartyProperties;

    /**
     * Each failure path returns a Message carrying a short reason, so callers can tell a disabled
     * switch from incomplete parameters.
     */
    public Message singlePush(WechatMpPushMessage message) {
        // When the switch is off, this returns failure before any validation.
        if (!thirdpartyProperties.isEnableWxMpTempMsg()) {
            log.debug("调用了公众号推送，但是公众号推送功能开关[thirdparty.config.enableWxMpTempMsg]为false");
            return Message.build(false, "未开启公众号推送功能");
        }
        // 参数校验
        if (null == message
                || StringUtils.isBlank(message.getOid())
                || MapUtils.isEmpty(message.getValueMap())) {
            log.warn("使用公众号推送，参数不完整:{}", message);
            return Message.build(false, "公众号推送参数不完整");
        }

        // 生成模板数据
        List<WxMpTemplateData> wxMaTemplateDataList = generateTemplate(message);
        // 发送模板消息到微信
        return sendTemplate(message, wxMaTemplateDataList, 3);
    }


    /**
     * retryTimes counts the attempts left, and singlePush passes 3. If three sends in a row throw
     * WxErrorException, the count goes 3, 2, 1, 0, and the zero check returns failure without a
     * fourth send.
     */
    private Message sendTemplate(WechatMpPushMessage message, List<WxMpTemplateData> list, int retryTimes) {
        if (retryTimes == 0) {
            log.error("重试后发送模板消息仍然失败");
            return Message.build(false);
        }
        try {
            String tempId = message.getWxMpTemplate().getTemplateId();
            log.debug("给用户[{}]发送[{}]模板消息", message.getUserId(), tempId);
            // Any return without an exception counts as success. The returned string is only
            // logged as the message ID.
            String msg = wxMpService.getTemplateMsgService().sendTemplateMsg(WxMpTemplateMessage.builder()
                    .templateId(tempId)
                    .data(list)
                    .toUser(message.getOid())
                    .build());
            log.info("給用戶[{}]发送公众号消息成功，消息ID[{}]", message.getUserId(), msg);
            return Message.build(true);
        } catch (WxErrorException e) {
            log.warn("给用户发送模板消息失败", e);
            // Only WxErrorException is retried, and the retry follows at once with no delay. Any
            // other exception propagates to the caller.
            retryTimes--;
            return sendTemplate(message, list, retryTimes);
        }
    }


    private List<WxMpTemplateData> generateTemplate(WechatMpPushMessage message) {
        // The list is built once per push, and every retry of sendTemplate reuses it.
        List<WxMpTemplateData> templateDataList = Lists.newArrayList();

        // Each map entry becomes one template field, keyed by the map key, in map iteration order.
        message.getValueMap().forEach((k, v) -> {
            templateDataList.add(new WxMpTemplateData(k, v));
        });
        return templateDataList;
    }


    @Autowired
    public WxMpMessageServiceImpl(WxMpService wxMpService, ThirdpartyProperties thirdpartyProperties) {
        this.wxMpService = wxMpService;
        this.thirdpartyProperties = thirdpartyProperties;
    }
}
