/*
 * Classifies how an SmsTempEnum template is read; each constant carries a distinct integer code, 1
 * through 4, exposed by getType.
 */
package com.zennerix.fossicker.message.enums;

public enum SmsTypeEnum {

    /**
     * 验证码
     */
    SMS_CODE(1),

    /**
     * 参数模板
     */
    ARGUMENT_253(2),

    /**
     * 循环通知短信
     */
    ARGUMENT_FROM_CONFIG_253(3),

    /**
     * 梦想网验证码
     */
    ARGUMENT_DREAM_WEB(4);

    private int type;

    SmsTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
