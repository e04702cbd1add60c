/*
 * Push message types whose numbers travel in the message body, so the explicit 1 and 2 stay fixed
 * even if the constants are reordered.
 */
package com.zennerix.fossicker.enums;

/**
 * 类说明：
 *     推送消息类型枚举，type即推送消息体中的type
 */
public enum PushMessageEnum {

    /**
     * 成为VIP
     */
    TOBE_VIP_MSG(1),

    /**
     * VIP失效
     */
    INVALID_VIP_MSG(2);

    private final int type;

    PushMessageEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
