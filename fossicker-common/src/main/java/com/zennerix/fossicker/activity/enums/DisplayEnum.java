/*
 * Pairs the hidden and shown display states with the integer codes 0 and 1, read through getCode.
 */
package com.zennerix.fossicker.activity.enums;

/**
 * @Description 显示状态枚举
 */
public enum DisplayEnum {

    /**
     * 隐藏
     */
    HIDE(0),
    /**
     * 显示
     */
    SHOW(1);

    private Integer code;

    DisplayEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
