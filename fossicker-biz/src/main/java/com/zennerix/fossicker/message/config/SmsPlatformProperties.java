/*
 * Binds the msg.gateway.* properties into SMS gateway endpoints and credentials. Only submailUrl
 * has a default; the other fields stay null until configured.
 */
package com.zennerix.fossicker.message.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 短信平台的接口地址及账号（submail、unknow平台的账号见MessageProperties）
 */
@Component
@ConfigurationProperties(prefix = "msg.gateway")
@Data
public class SmsPlatformProperties {

    /** submail 短信发送接口 */
    private String submailUrl = "https://api.mysubmail.com/message/send.json";

    /** 253 接口地址（不含路径） */
    private String chuanglanUrl;
    /**
     * Account and password for the endpoint above. Relaxed binding maps them from
     * msg.gateway.chuanglan-account and msg.gateway.chuanglan-password.
     */
    private String chuanglanAccount;
    private String chuanglanPassword;

    /** 梦想网 单条发送接口 */
    private String dreamWebUrl;
    private String dreamWebUserid;
    private String dreamWebPwd;
}
