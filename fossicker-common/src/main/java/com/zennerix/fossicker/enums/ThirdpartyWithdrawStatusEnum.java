/*
 * Statuses of a third-party withdrawal, each with a byte code, an internal description and a
 * user-facing display name.
 */
package com.zennerix.fossicker.enums;

public enum ThirdpartyWithdrawStatusEnum {

    WAIT_CHECK((byte)1,"审核中", "审核中" ),
    CHECK_SUCCESS((byte)2,"支付成功", "已到账"),
    /**
     * A payment failure still displays as under review, the same label as WAIT_CHECK.
     */
    PAY_FAILED((byte)3,"支付失败", "审核中"),
    CHECK_REFUSE((byte)4,"审核失败", "已拒绝"),
    ;

    private Byte code;
    private String des;
    private String displayName;

    ThirdpartyWithdrawStatusEnum(Byte code, String des, String displayName) {
        this.code = code;
        this.des = des;
        this.displayName = displayName;
    }

    /**
     * Scans values() for the code. Because equals is called on the constant's code, a null
     * argument does not throw, and both null and an unknown code such as 5 return an empty string.
     */
    public static String getDisplayNameByCode(Byte code){
        ThirdpartyWithdrawStatusEnum[] thirdpartyWithdrawStatusEnums = ThirdpartyWithdrawStatusEnum.values();
        for(ThirdpartyWithdrawStatusEnum anEnum: thirdpartyWithdrawStatusEnums){
            if(anEnum.getCode().equals(code)){
                return anEnum.getDisplayName();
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

    public String getDisplayName() {
        return displayName;
    }
}
