/*
 * The single invite type; its name() is what invite_type holds, so renaming the constant breaks
 * matching with stored rows, while desc is only a label.
 */
package com.zennerix.fossicker.activity.facade.enums;

/**
 * 邀请类型，name()存于 user_invite_relation.invite_type
 */
public enum InviteTypeEnum {

    /**
     * 0元购
     */
    VIP_ZERO_COMMODITY("0元购");

    private final String desc;

    InviteTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
