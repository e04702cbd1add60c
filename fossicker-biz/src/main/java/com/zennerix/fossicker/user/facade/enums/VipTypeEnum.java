/*
 * Four membership states keyed by int codes 0 to 3; isUsable decides which stored codes count as
 * active membership.
 */
package com.zennerix.fossicker.user.facade.enums;


/**
 * 用户会员状态（user_info.vip）
 */
public enum VipTypeEnum {
    NOT_VIP(0, "非会员"),
    VIP_NOT_EXPIRED(1, "会员未过期"),
    VIP_EXPIRED(2, "会员已过期"),
    VIP_FOREVER(3, "永久会员");

    private final int type;
    private final String des;

    VipTypeEnum(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public String getDes() {
        return des;
    }

    /**
     * 会员是否可用：未过期会员和永久会员
     */
    public static boolean isUsable(byte vip) {
        // The byte widens to int for the comparison, so only 1 and 3 return true and every other
        // value returns false.
        return vip == VIP_NOT_EXPIRED.type || vip == VIP_FOREVER.type;
    }
}
