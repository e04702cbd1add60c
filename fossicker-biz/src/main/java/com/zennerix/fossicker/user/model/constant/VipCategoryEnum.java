/*
 * Membership categories (monthly, permanent and yearly), each carrying a byte code read through
 * getCode.
 */
package com.zennerix.fossicker.user.model.constant;

public enum VipCategoryEnum {
    /**
     * 月会员
     */
    MONTH_VIP((byte) 1),
    /**
     * 永久会员
     */
    FOREVER_VIP((byte) 2),
    /**
     * 年会员
     */
    YEAR_VIP((byte) 3);

    /**
     * Each code is the constant's ordinal plus one; for example, YEAR_VIP has ordinal 2 and code
     * 3.
     */
    private Byte code;

    VipCategoryEnum(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
