/*
 * Enum of two template kinds: notification and pass-through.
 */
package com.zennerix.fossicker.enums;

public enum TemplateTypeEnum {
    /**
     * 通知
     */
    NOTIFCTION,
    /**
     * 透传
     */
    TRANSMISSION;
}
