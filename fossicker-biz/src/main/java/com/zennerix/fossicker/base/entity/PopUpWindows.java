/*
 * Legacy popup row with name, type, position, platform code, image and jump URLs and timestamps;
 * Lombok supplies accessors, equals and hashCode.
 */
package com.zennerix.fossicker.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 旧版弹窗（按位置和平台配置）
 */
@Data
public class PopUpWindows {

    private Long id;

    private String name;

    private Byte type;

    private Byte position;

    /**
     * 平台类型 0：所有 1：Android 2：IOS 3：WEB
     */
    private Byte platform;

    private String imgUrl;

    private String jumpUrl;

    private Date createTime;

    private Date modifyTime;
}
