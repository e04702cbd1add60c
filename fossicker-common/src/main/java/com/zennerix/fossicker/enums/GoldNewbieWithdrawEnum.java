/*
 * States 0 to 3 of a newcomer's gold-coin withdrawal chance, from not yet due through available
 * and taken to expired; codes are boxed Integers, so compare them with equals.
 */
package com.zennerix.fossicker.enums;


/**
 * 新人金币提现机会状态
 */
public enum GoldNewbieWithdrawEnum {
    UN_WITHDRAW(0, "未到提现时间"),
    TO_DO_WITHDRAW(1, "可提现"),
    HAVE_WITHDRAW(2, "已提现"),
    DUE(3, "已过期");

    private final Integer code;
    private final String des;

    GoldNewbieWithdrawEnum(Integer code, String des) {
        this.code = code;
        this.des = des;
    }

    public Integer getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
