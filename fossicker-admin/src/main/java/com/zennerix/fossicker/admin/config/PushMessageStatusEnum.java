/*
 * Maps the states of an admin push message to the byte codes stored in the status column, read
 * through getType.
 */
package com.zennerix.fossicker.admin.config;

/**
 * 后台推送消息状态（admin_push_message.status）：0 待确认、1 待推送、2 已推送、3 推送中
 */
public enum PushMessageStatusEnum {
    STAY_CONFIRM((byte) 0),
    STAY_SEND((byte) 1),
    HAS_BEEN_SEND((byte) 2),
    BEING_SEND((byte) 3);

    private Byte type;

    PushMessageStatusEnum(Byte type) {
        this.type = type;
    }

    public Byte getType() {
        return type;
    }
}
