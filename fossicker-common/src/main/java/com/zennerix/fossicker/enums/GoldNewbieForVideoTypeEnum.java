/*
 * Two codes telling whether a user is inside the newcomer window of the video withdrawal activity;
 * no lookup by code is provided, so callers compare getCode themselves.
 */
package com.zennerix.fossicker.enums;


/**
 * 视频提现活动的新人类型
 */
public enum GoldNewbieForVideoTypeEnum {
    IS_NEWBIE_TYPE(1, "在新人活动期内"),
    NO_NEWBIE_TYPE(2, "不在新人活动期内");

    private final Integer code;
    private final String des;

    GoldNewbieForVideoTypeEnum(Integer code, String des) {
        this.code = code;
        this.des = des;
    }

    public Integer getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
