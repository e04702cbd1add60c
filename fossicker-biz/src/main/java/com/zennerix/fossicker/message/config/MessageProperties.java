/*
 * Binds Spring configuration under the "msg" prefix into a bean whose Lombok-generated accessors
 * expose the SMS platform choice, send limits, code expiry, provider credentials and template ids;
 * initialized fields keep their defaults unless configuration overrides them.
 */
package com.zennerix.fossicker.message.config;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 消息配置类
 * MSG配置管理
 */
@Component
/** 属性前缀 */
@ConfigurationProperties(prefix="msg")
@Data
public class MessageProperties {

    /** 短信配置 */
    private String activedSmsPlatform = "default";  // 当前激活的短信平台
    /**
     * Boolean with no initializer, so it stays null when the property is absent.
     */
    private Boolean publicSmsCodeSwitch;            // 发短信验证码开关
    private int ipAddrMaxTimes = 30;                // IP最多请求次数
    private Boolean enableDeviceLimit = false;      // 是否启用设备请求次数限制
    private int deviceMaxTimes = 5;                 // 一个设备最多发短信次数
    /**
     * Declared long, while the other limits are int.
     */
    private long phoneMaxTimes = 5;                 // 一个手机最多接收短信次数
    private int validCodeExpiredSecond = 60;        // 短信验证超时时间

    private Boolean submailSwitch = true;           // submail开关

    private String submailAppId;                    // submail appId
    private String submailAppKey;                   // submail appKey
    private String specificMobiles;                 // 特定测试手机号
    /**
     * No initializer, so it is null when no templates are configured, whereas assignPlatform
     * starts as an empty map.
     */
    private Map<String, String> smsTemp;            // 不同短信业务对应的模板编号

    private Map<String, String> assignPlatform = Maps.newHashMap();  // 指定分配的短信平台

    /** unknow短信平台的接口地址及账号 */
    private String unknowAdress = "http://203.0.113.10:8088/sms.aspx";
    /**
     * These unknow settings keep the values shown unless overridden under msg.
     */
    private String unknowUserid = "YOUR_USERID";
    private String unknowAccount = "示例账号";
    private String unknowPassword = "YOUR_PASSWORD";

}
