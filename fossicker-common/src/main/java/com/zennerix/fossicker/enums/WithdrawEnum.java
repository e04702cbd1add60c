/*
 * Withdrawal states as Byte codes 1 to 5 with Chinese descriptions, running from awaiting audit
 * through payment to success, failure or delayed audit.
 */
package com.zennerix.fossicker.enums;

public enum WithdrawEnum {

    /**待审核**/
    AUDIT((byte) 1,"待审核"),

    /**支付中**/
    DURING_PAYMENT((byte) 2,"支付中"),

    /**支付成功**/
    SUCCESS_PAYMENT((byte) 3,"支付成功"),

    /**支付失败**/
    FAIL_PAYMENT((byte) 4,"支付失败"),

    /**延迟审核**/
    DELAY_AUDIT((byte) 5,"延迟审核")
    ;


    WithdrawEnum(Byte state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    /**
     * These byte values differ from ThirdpartyWithdrawStatusEnum's: here 3 means success and 4
     * means failure.
     */
    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private Byte state;
    private String desc;

}
