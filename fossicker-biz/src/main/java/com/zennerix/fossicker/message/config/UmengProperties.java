/*
 * Binds the msg.umeng.* properties: a send URL, one app key and master secret pair per mobile
 * platform, and a production flag.
 */
package com.zennerix.fossicker.message.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 友盟推送配置，安卓与iOS各有一个应用
 */
@Component
@ConfigurationProperties(prefix = "msg.umeng")
@Data
public class UmengProperties {

    /** 发送接口地址 */
    private String url = "https://msgapi.umeng.com/api/send";

    private String androidAppKey;
    private String androidMasterSecret;

    /**
     * The iOS pair is kept separate from the Android pair, and none of the four keys has a
     * default.
     */
    private String iosAppKey;
    private String iosMasterSecret;

    /** 正式环境为true，测试模式为false */
    private Boolean productionMode = true;
}
