/*
 * Exchanges an Alipay applet authorization code for the user's Alipay user ID through the injected
 * AlipayClient's OAuth token request. It returns that ID on success and returns null on both an
 * unsuccessful response and an AlipayApiException, logging each case.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.request.AlipaySystemOauthTokenRequest;
import com.alipay.api.response.AlipaySystemOauthTokenResponse;
import com.zennerix.fossicker.thirdparty.service.AliAppletService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliAppletServiceImpl implements AliAppletService {

    private static final Logger log = LoggerFactory.getLogger(AliAppletServiceImpl.class);

    private final AlipayClient alipayClient;

    public AliAppletServiceImpl(AlipayClient alipayClient) {
        this.alipayClient = alipayClient;
    }

    @Override
    public String muteAuth(String authCode) {
        AlipaySystemOauthTokenRequest request = new AlipaySystemOauthTokenRequest();
        request.setGrantType("authorization_code");
        request.setCode(authCode);
        try {
            AlipaySystemOauthTokenResponse response = alipayClient.execute(request);
            // isSuccess is false when Alipay answered with an error code. The whole response is
            // then logged.
            if (response.isSuccess()) {
                if (log.isDebugEnabled()) {
                    // 响应中含有令牌，只记录用户ID
                    log.debug("静默授权成功，授权码：{}，响应内容：{}", authCode, response.getUserId());
                }
                return response.getUserId();
            } else {
                log.error("支付宝申请授权失败，授权码：{}，响应内容：{}", authCode, JSON.toJSONString(response));
            }
        } catch (AlipayApiException e) {
            log.error("请求支付宝获取授权码失败，authCode:{}", authCode);
            log.error(e.getMessage(), e);
        }
        // Reached after either failure path, so callers must handle a null user ID.
        return null;
    }
}
