/*
 * Groups cash entries into families, each with a numeric typeCode from 1 to 6;
 * CashTransactionTypeEnum tags every transaction with one of them.
 */
package com.zennerix.fossicker.user.facade.enums;

public enum CashTypeEnum {


    COMMISSION(1, "佣金"),
    RED_PRICKET(2, "红包奖励"),
    INVITE(3, "邀请奖励"),
    PLAY_GAME(4, "其他奖励"),
    TAKE_OUT(5,"外卖奖励"),
    CHARGE(6, "话费奖励");

    private int typeCode;
    private String des;

    CashTypeEnum(int typeCode, String des) {
        this.typeCode = typeCode;
        this.des = des;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getDes() {
        return des;
    }
}
