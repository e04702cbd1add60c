/*
 * Mutable holder of a user's push, WeChat and phone contact details; Lombok @Data generates its
 * accessors, equals and hashCode.
 */
package com.zennerix.fossicker.message.vo;

import lombok.Data;

/**
 * 用户消息推送所需信息
 */
@Data
public class UserPushInfo {
    private Long userId;
    private String pushToken;
    private String pushPlatform;
    private String wechatToken;
    private String phoneNo;
    /**
     * Boxed, so it may be null as well as true or false.
     */
    private Boolean enableNotify;
    /**
     * Primitive, so it reads 0 until set.
     */
    private int phoneModel;
}
