package com.zennerix.fossicker.enums;

/**
 * 类说明：
 *     平台类型
 */
public enum PlatformTypeEnum {
    /**
     * 个推
     */
    GETUI,

    /**
     * 华为
     */
    HUAWEI,

    /**
     * Miui
     */
    MIUI,

    /**
     * 友盟
     */
    UMENG;

}
