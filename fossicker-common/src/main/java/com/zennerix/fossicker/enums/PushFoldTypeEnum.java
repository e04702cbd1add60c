package com.zennerix.fossicker.enums;

/**
 * 类说明：
 *     推送叠加类型枚举
 */
public enum PushFoldTypeEnum {

    /**
     * 不可叠加
     */
    DISABLE,

    /**
     * 文本叠加
     */
    TEXT,

    /**
     * 图片叠加
     */
    IMAGE
}
