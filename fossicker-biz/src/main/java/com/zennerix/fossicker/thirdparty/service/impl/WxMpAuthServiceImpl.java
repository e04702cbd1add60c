/*
 * Wraps two WeChat official-account clients to turn OAuth codes into user profiles and to create
 * JS-SDK signatures. The ...2 lookups and PAYMENT signatures use wxMpService2; everything else
 * uses wxMpService. Each lookup exchanges the code for an access token, fetches the user with that
 * token and copies four fields into WxUserInfo. WeChat errors are logged, and an empty result
 * object is returned instead of an exception.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;
import com.zennerix.fossicker.thirdparty.enums.JsapiSignatureType;
import com.zennerix.fossicker.thirdparty.model.vo.WxJsapiSignatureVO;
import com.zennerix.fossicker.thirdparty.service.WxMpAuthService;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Objects;

import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.result.WxMpOAuth2AccessToken;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxMpAuthServiceImpl extends BaseService implements WxMpAuthService {

    @Autowired
    private WxMpService wxMpService;

    @Autowired
    private WxMpService wxMpService2;

    @Override
    public WxUserInfo getUserByCode(String code) {
        WxUserInfo wxUserInfo = getWxUserInfoByCode(code);
        return wxUserInfo;
    }

    @Override
    public WxUserInfo getUserByCode2(String code) {
        WxUserInfo wxUserInfo = getWxUserInfoByCode2(code);
        return wxUserInfo;
    }

    @Override
    public WxJsapiSignatureVO getWxJsapiSignature(String url, JsapiSignatureType type) {
        // The VO starts empty, so a null signature or a WxErrorException still yields a non-null
        // VO with its fields unset.
        WxJsapiSignatureVO wxJsapiSignatureVO = new WxJsapiSignatureVO();
        try {
            WxJsapiSignature wxJsapiSignature = null;
            if (Objects.equals(type, JsapiSignatureType.PAYMENT)) {
                wxJsapiSignature = wxMpService2.createJsapiSignature(url);
            } else {
                wxJsapiSignature = wxMpService.createJsapiSignature(url);
            }
            if (null == wxJsapiSignature) {
                return wxJsapiSignatureVO;
            }
            // Only properties with matching names on both sides are copied, so a VO field with no
            // counterpart in WxJsapiSignature stays unset.
            BeanUtils.copyProperties(wxJsapiSignature, wxJsapiSignatureVO);
            return wxJsapiSignatureVO;
        } catch (WxErrorException e) {
            logger.error("获取js 验签失败", e);
        }
        return wxJsapiSignatureVO;
    }

    /**
     * Follows the same flow as getWxUserInfoByCode but uses wxMpService2; a blank code returns an
     * empty object without contacting WeChat.
     */
    private WxUserInfo getWxUserInfoByCode2(String code) {
        WxUserInfo wxUserInfo = new WxUserInfo();
        if(StringUtils.isBlank(code)) {
            return wxUserInfo;
        }

        try {
            WxMpOAuth2AccessToken wxMpOAuth2AccessToken = wxMpService2.oauth2getAccessToken(code);
            // No language is passed for the user info request.
            WxMpUser wxMpUser = wxMpService2.oauth2getUserInfo(wxMpOAuth2AccessToken, null);
            wxUserInfo = convertWxMpUser(wxMpUser);
            return wxUserInfo;
        } catch (WxErrorException e) {
            logger.error(e.getMessage(), e);
        }

        return  wxUserInfo;
    }

    private WxUserInfo getWxUserInfoByCode(String code) {
        WxUserInfo wxUserInfo = new WxUserInfo();

        if(StringUtils.isBlank(code)) {
            return wxUserInfo;
        }

        try {
            // The user info call needs the token this call returns, so the two calls must stay in
            // this order.
            WxMpOAuth2AccessToken wxMpOAuth2AccessToken = wxMpService.oauth2getAccessToken(code);
            WxMpUser wxMpUser = wxMpService.oauth2getUserInfo(wxMpOAuth2AccessToken, null);
            wxUserInfo = convertWxMpUser(wxMpUser);

            return wxUserInfo;
        } catch (WxErrorException e) {
            logger.error(e.getMessage(), e);
        }
        return wxUserInfo;
    }

    /**
     * Only openId, unionId, head image URL and nickname are carried over; all other profile fields
     * are dropped.
     */
    private WxUserInfo convertWxMpUser(WxMpUser wxMpUser) {
        WxUserInfo wxUserInfo = new WxUserInfo();

        wxUserInfo.setOpenId(wxMpUser.getOpenId());
        wxUserInfo.setUnionId(wxMpUser.getUnionId());
        wxUserInfo.setHeadImg(wxMpUser.getHeadImgUrl());
        wxUserInfo.setNickname(wxMpUser.getNickname());

        return wxUserInfo;
    }

}
