/*
 * Defines the withdrawal review and payment states, with byte codes 1 to 4 and their descriptions.
 */
package com.zennerix.fossicker.model.enums;

public enum WithdrawStatusEnum {

    CHECKING((byte) 1, "审核中"),
    PAYED((byte) 2, "支付成功"),
    PAY_FAILED((byte) 3, "支付失败"),
    REFUSE((byte) 4, "审核失败");

    private Byte code;
    private String des;

    WithdrawStatusEnum(Byte code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Calls equals on each stored Byte, so Byte 2 returns the payment-succeeded description, while
     * null or an unknown code returns an empty string.
     */
    public static String getDesByCode(Byte code) {
        WithdrawStatusEnum[] enums = values();
        for (WithdrawStatusEnum anEnum : enums) {
            if (anEnum.getCode().equals(code)) {
                return anEnum.getDes();
            }
        }
        return "";
    }

    public Byte getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
