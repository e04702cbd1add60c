/*
 * Delivery channels; MixPushParam's builder expands MAX_ATTEMPT into APP, WECHAT and SMS.
 */
package com.zennerix.fossicker.message.enums;

/**
 * 推送的消息手段
 */
public enum PushStrategyEnum {
    /**
     * 推送的消息手段
     */
    SMS,
    WECHAT,
    APP,
    MAX_ATTEMPT;
}
