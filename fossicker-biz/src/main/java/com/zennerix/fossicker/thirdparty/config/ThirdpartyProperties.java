package com.zennerix.fossicker.thirdparty.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 第三方服务配置
 */
@Component
@ConfigurationProperties("thirdparty.config")
@Data
public class ThirdpartyProperties {

    /**
     * 是否开启公众号模板消息推送
     */
    private boolean enableWxMpTempMsg;

    /**
     * 是否开启广告转化回调
     */
    private boolean enableAdvert;

    /**
     * 联通权益包数据地址（公众号）
     */
    private String wechatOssUrl;

    /**
     * 联通权益包数据地址（APP）
     */
    private String appOssUrl;

    /**
     * 淘气365代理商id
     */
    private String taoqi365AgentId;

    /**
     * 推啊广告主key
     */
    private String tuiaAdvertKey;

    /**
     * 豆盟签名密钥
     */
    private String doumengSecret;

    /**
     * 豆盟账户id
     */
    private String doumengAccountId;
}
