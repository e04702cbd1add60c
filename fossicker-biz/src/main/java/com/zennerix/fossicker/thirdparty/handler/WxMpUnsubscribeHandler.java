/*
 * Handles WeChat unsubscribe events with the same sequence as the subscribe handler: openId to
 * WeChat profile, unionId into a log entry, then unionId to internal user id. It then clears the
 * follow flag for that user. Every path returns null, so no reply message is built. The log entry
 * is saved even when no internal user matches the unionId.
 */
package com.zennerix.fossicker.thirdparty.handler;

import com.alibaba.fastjson.JSON;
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
 * 取消关注
 */
@Component
public class WxMpUnsubscribeHandler implements WxMpMessageHandler {

    private static final Logger log = LoggerFactory.getLogger(WxMpUnsubscribeHandler.class);

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Autowired
    private WxOfficialAccountFacadeService wxOfficialAccountFacadeService;

    @Autowired
    private WxMpUserService wxMpUserService;

    @Override
    public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage, Map<String, Object> context, WxMpService wxMpService, WxSessionManager sessionManager) throws WxErrorException {
        log.info("处理取消关注事件:{}",JSON.toJSONString(wxMessage));
        String openId = wxMessage.getFromUser();
        //获取uid
        WxMpUser wxMpUser = wxMpUserService.userInfo(openId);
        // A null profile ends handling before anything is logged; a WxErrorException from userInfo
        // propagates instead.
        if(Objects.isNull(wxMpUser)){
            log.error("用openId获取微信uid失败,oid:{}",openId);
            return null;
        }
        String unionId = wxMpUser.getUnionId();
        WxOfficialLog wxOfficialLog = new WxOfficialLog(unionId,openId,wxMessage.getEvent(),new Date());
        wxOfficialAccountFacadeService.saveLog(wxOfficialLog);
        Long userId = userInfoFacadeService.getUserIdByUid(unionId);
        // An unmatched unionId leaves only the log entry; the follow state is untouched.
        if (null == userId){
            log.error("用微信uid获取userId失败,uid:{}",unionId);
            return null;
        }
        // Passing 0 here clears the follow state that the subscribe handler sets with 1.
        wxOfficialAccountFacadeService.focusOnOfficialAccount(openId,unionId,userId,0);
        // Unsubscribed users cannot receive a reply, so none is built.
        return null;
    }

}
