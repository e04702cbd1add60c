/*
 * Maps the two reminder states of an invite relation to the 0 and 1 kept in remind_status.
 */
package com.zennerix.fossicker.activity.enums;

/**
 * 邀请好友提醒状态（user_invite_relation.remind_status）
 */
public enum RemindStatusEnum {
    /** 未提醒 */
    UN_REMIND(0),
    /** 已提醒 */
    REMINDED(1);

    private final Integer code;

    RemindStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
