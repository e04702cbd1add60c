/*
 * Binds two official-account credential sets from thirdparty.wechat.account, the unsuffixed fields
 * for account 1 and the fields ending in 2 for account 2, plus the auto-reply text, the follow
 * reply and the menu JSON.
 */
package com.zennerix.fossicker.thirdparty.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 微信公众号账号配置：公众号1用于消息推送、菜单及网页授权，公众号2用于公众号支付
 */
@Component
@ConfigurationProperties("thirdparty.wechat.account")
@Data
public class WechatAccountConfig {

    private String appId;

    private String appSecret;

    private String appToken;

    private String aesKey;

    private String appId2;

    private String appSecret2;

    private String appToken2;

    private String aesKey2;

    /**
     * 收到用户消息时的自动回复内容
     */
    private String autoReply;

    /**
     * 用户关注时的回复内容
     */
    private String focusReply;

    /**
     * 公众号菜单（微信菜单JSON）
     */
    private String menuJson;
}
