/*
 * Activity withdrawal types with Integer codes 3 to 5, plus a lookup from code back to the
 * constant.
 */
package com.zennerix.fossicker.enums;

/**
 * 活动提现资格类型（编码与用户区金币提现的活动类型 3/4/5 一致）
 */
public enum WithdrawTypeEnum {
    INVITE(3, "邀请活动"),
    SIGN(4, "签到活动"),
    TAKE_OUT(5, "外卖订单提现");

    private final Integer code;
    private final String des;

    WithdrawTypeEnum(Integer code, String des) {
        this.code = code;
        this.des = des;
    }

    public Integer getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    /**
     * Unlike the string-coded enums, an unknown or null code returns null, so check the result
     * before calling getDes; getByCode(4) gives SIGN, while 1 or 2 give null.
     */
    public static WithdrawTypeEnum getByCode(Integer code) {
        for (WithdrawTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
