/*
 * Lists the actions a message can trigger, each carrying a byte code.
 */
package com.zennerix.fossicker.admin.enums;

public enum MessageActionTypeEnum {

    /**
     * 打开app
     */
    START_UP((byte) 1),

    /**
     * 打开商品
     */
    OPEN_COMMODITY((byte) 3),

    /**
     * 打开外部网址
     */
    OPEN_URL((byte) 5);

    MessageActionTypeEnum(byte code) {
        this.code = code;
    }

    /**
     * Codes are not consecutive (1, 3, 5), so match them by getCode, not ordinal.
     */
    private byte code;

    public byte getCode() {
        return code;
    }

}
