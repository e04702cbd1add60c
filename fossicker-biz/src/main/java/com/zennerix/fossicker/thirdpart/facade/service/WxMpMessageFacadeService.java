package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.newidea.component.vo.Message;

/**
 * 公众号模板消息推送
 */
public interface WxMpMessageFacadeService {

    /**
     * 给单个用户发送公众号模板消息
     *
     * @param message 模板消息，oid为用户在公众号的openid
     * @return 是否发送成功
     */
    Message singlePush(WechatMpPushMessage message);
}
