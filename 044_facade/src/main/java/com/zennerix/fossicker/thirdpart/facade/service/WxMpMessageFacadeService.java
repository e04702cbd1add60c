package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.newidea.component.vo.Message;

/**
 * 微信公众号模板消息
 */
public interface WxMpMessageFacadeService {

    /**
     * 给单个用户推送模板消息
     */
    Message singlePush(WechatMpPushMessage message);
}
