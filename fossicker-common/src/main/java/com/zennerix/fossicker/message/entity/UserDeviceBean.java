/*
 * Push target for one user: client type byte, phone model, push token and the push platform name
 * the token belongs to.
 */
package com.zennerix.fossicker.message.entity;

import lombok.Data;

/**
 * 消息接收用户的推送设备信息
 */
@Data
public class UserDeviceBean {

    private Long userId;

    /**
     * 注册客户端 1：安卓 2：ios
     */
    private Byte registerClient;

    /**
     * 手机型号
     */
    private String phoneModel;

    /**
     * 推送token
     */
    private String pushToken;

    /**
     * 推送平台，PlatformTypeEnum的名称
     */
    private String pushPlatform;
}
