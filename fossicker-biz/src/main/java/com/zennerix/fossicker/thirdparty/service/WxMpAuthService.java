/*
 * WeChat official-account authorization contract: two ways to turn an OAuth code into WxUserInfo,
 * the second for users who already follow the account, plus JS-API signing of a page URL by
 * JsapiSignatureType.
 */
package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;
import com.zennerix.fossicker.thirdparty.enums.JsapiSignatureType;
import com.zennerix.fossicker.thirdparty.model.vo.WxJsapiSignatureVO;

public interface WxMpAuthService {
    /**
     * 根据code获取uid
     * @param code
     * @return
     */
    WxUserInfo getUserByCode(String code);

    /**
     * 根据code获取已经关注公众号的uid
     * @param code
     * @return
     */
    WxUserInfo getUserByCode2(String code);

    /**
     * 获取接口js签名
     * @param url
     * @return
     */
    WxJsapiSignatureVO getWxJsapiSignature(String url, JsapiSignatureType signatureType);
}
