/*
 * Lists the kinds of cash amount held in a user's account, each with a string code equal to its
 * constant name and a description; there is no lookup by code.
 */
package com.zennerix.fossicker.model.enums;

public enum UserAccountRecordTypeEnum {

    DRAWABLEL_CASH("DRAWABLEL_CASH", "可提现金额"),
    CHECK_CASH("CHECK_CASH", "审核中的金额"),
    TOTAL_CASH("TOTAL_CASH", "累计现金收入"),
    WITHDRAWING_CASH("WITHDRAWING_CASH", "提现中金额"),
    WITHDRAWAL_CASH("WITHDRAWAL_CASH", "已提现总金额");

    private String code;
    private String des;

    UserAccountRecordTypeEnum(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
