/*
 * Handles WeChat subscribe events by resolving the follower's unionId from their openId, recording
 * the event in the official-account log, finding the internal user id for that unionId and marking
 * that user as following, then replying with the configured welcome text. The log is written
 * before the user lookup, so an event from someone with no matching user is still logged, but it
 * gets no follow flag and no reply. When the profile lookup returns null, the method returns null
 * and nothing is logged or replied.
 */
package com.zennerix.fossicker.thirdparty.handler;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.thirdparty.config.WechatAccountConfig;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.WxOfficialAccountFacadeService;
import com.zennerix.fossicker.user.model.entity.WxOfficialLog;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpMessageHandler;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.WxMpUserService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 关注
 */
@Component
public class WxMpSubscribeHandler implements WxMpMessageHandler {

    private static final Logger log = LoggerFactory.getLogger(WxMpSubscribeHandler.class);

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Autowired
    private WxOfficialAccountFacadeService wxOfficialAccountFacadeService;

    @Autowired
    private WxMpUserService wxMpUserService;

    @Autowired
    private WechatAccountConfig wechatAccountConfig;

    @Override
    public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage, Map<String, Object> context, WxMpService wxMpService, WxSessionManager sessionManager) throws WxErrorException {
        log.info("处理关注事件:{}",JSON.toJSONString(wxMessage));
        String openId = wxMessage.getFromUser();
        //获取uid
        WxMpUser wxMpUser = wxMpUserService.userInfo(openId);
        // userInfo can also throw WxErrorException, which leaves handle as declared; only a null
        // result is handled here.
        if(Objects.isNull(wxMpUser)){
            log.error("用openId获取微信uid失败,oid:{}",openId);
            return null;
        }
        String unionId = wxMpUser.getUnionId();
        // The log entry stores unionId, openId, the raw event name and the current time.
        WxOfficialLog wxOfficialLog = new WxOfficialLog(unionId,openId,wxMessage.getEvent(),new Date());
        wxOfficialAccountFacadeService.saveLog(wxOfficialLog);
        Long userId = userInfoFacadeService.getUserIdByUid(unionId);
        // No internal account is bound to this unionId: the event stays logged, but the follow
        // state is not updated and no reply is built.
        if (null == userId){
            log.error("用微信uid获取userId失败,uid:{}",unionId);
            return null;
        }
        // The last argument 1 marks the user as following; the unsubscribe handler passes 0 to the
        // same call.
        wxOfficialAccountFacadeService.focusOnOfficialAccount(openId,unionId,userId,1);
        // The reply goes to the follower's openId from the account id in getToUser, carrying the
        // configured focus reply text.
        WxMpXmlOutMessage wxMpXmlOutMessage = WxMpXmlOutMessage.TEXT().toUser(openId).fromUser(wxMessage.getToUser())
                .content(wechatAccountConfig.getFocusReply()).build();
        // Creation time in whole seconds since the epoch, as the outgoing message expects.
        wxMpXmlOutMessage.setCreateTime(System.currentTimeMillis() / 1000);
        return wxMpXmlOutMessage;
    }

}
