/*
 * Keys for the placeholder values held in MixPushParam's extendMap.
 */
package com.zennerix.fossicker.message.enums;

/**
 * 消息通知占位符枚举
 */
public enum NotifyParamEnum {
    /**
     * 消息通知占位符枚举
     */
    TITLE,
    NUM,
    TIME,
    AMOUNT,
    GOLD,
    URL,
    ORDER_NUM,
    FRIEND_GOLD;
}
