package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;

/**
 * 微信公众号网页授权
 */
public interface WxMpAuthFacadeService {

    /**
     * 通过网页授权code获取用户信息（公众号1）
     */
    WxUserInfo getUserByCode(String code);

    /**
     * 通过网页授权code获取用户信息（公众号2，用于公众号支付）
     */
    WxUserInfo getUserByCode2(String code);
}
