/*
 * Privacy permission switch mapped to an int code: 1 when enabled, -1 when disabled.
 */
package com.zennerix.fossicker.enums;

public enum PrivacyTypeEnum {

    ENABLE(1), // 权限开启

    DISABLE(-1);  // 权限关闭

    private int code;

    PrivacyTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
