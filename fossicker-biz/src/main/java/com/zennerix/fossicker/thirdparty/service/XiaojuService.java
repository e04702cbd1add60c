package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdparty.model.param.XiaojuAuthParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * 小橘旅游
 */
public interface XiaojuService {

    /**
     * 获取小橘旅游授权的参数配置
     * @param xiaojuAuthParam
     * @return
     */
    Message getXiaojuLink(XiaojuAuthParam xiaojuAuthParam);

    /**
     * 置换授权码中的小橘签名参数
     * @param oauthCode 授权码
     * @return
     */
    Message getOauthcode(String oauthCode);
}
