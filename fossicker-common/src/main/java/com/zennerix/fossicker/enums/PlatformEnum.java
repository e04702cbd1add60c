/*
 * Client platform codes with lowercase names; there is no lookup by code, so callers match getCode
 * against the incoming number.
 */
package com.zennerix.fossicker.enums;

/**
 * 客户端平台（与BasicParam.platform一致：1 ANDROID，2 IOS，3 WEB）
 */
public enum PlatformEnum {

    ANDROID(1, "android"),

    IOS(2, "ios"),

    WEB(3, "web");

    private final int code;

    private final String desc;

    PlatformEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
