package com.zennerix.fossicker.enums;


/**
 * 提现账户类型（thridpart_withdraw_flow.withdraw_type）
 */
public enum AccountWithdrawTypeEnum {
    COMMISSION("COMMISSION", "佣金提现"),
    GOLD("GOLD", "金币提现");

    private final String code;
    private final String des;

    AccountWithdrawTypeEnum(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public static String getDesByCode(String code) {
        for (AccountWithdrawTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.des;
            }
        }
        return null;
    }
}
