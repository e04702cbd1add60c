/*
 * Sources an account record can come from: shopping, takeout, invites, a phone-charge activity and
 * two newbie welfare types. Each code matches its constant name and comes with a Chinese
 * description.
 */
package com.zennerix.fossicker.enums;

public enum UserAccountRecordSourceEnum {

    SHOPPING("SHOPPING", "购物金额"),
    TAKE_OUT("TAKE_OUT", "外卖金额"),
    INVITE("INVITE", "邀请金额"),
    CHARGE("CHARGE","话费活动"),
    NEWBIE_REGISTER_WELFARE("NEWBIE_REGISTER_WELFARE","新用户8.8红包"),
    NEWBIE_LOTTERY("NEWBIE_LOTTERY","新用户抽奖秒到账");

    private String code;
    private String des;

    UserAccountRecordSourceEnum(String code, String des) {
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
