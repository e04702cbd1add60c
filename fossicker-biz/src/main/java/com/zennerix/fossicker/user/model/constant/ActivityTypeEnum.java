/*
 * Nine withdraw activity types keyed by Integer codes 1 to 9, with a reverse lookup from code to
 * constant.
 */
package com.zennerix.fossicker.user.model.constant;


/**
 * 金币提现活动类型（编码 3/4/5 与活动提现类型 ActivityWithdrawType 一致）
 */
public enum ActivityTypeEnum {
    NEWBIE_VIDEO_TYPE(1, "新人专享视频活动"),
    NORMAL_VIDEO_TYPE(2, "普通视频活动"),
    INVITE_TYPE(3, "邀请活动"),
    SIGN_TYPE(4, "签到活动"),
    TAKE_OUT(5, "外卖订单提现"),
    RIGHT_NOW(6, "立即提现"),
    NEWBIE_SIGN_TYPE(7, "新人签到提现"),
    NEWBIE_INVITE_TYPE(8, "新人邀请提现"),
    NEWBIE_LOTTERY_TYPE(9, "新人抽奖提现");

    private final Integer code;
    private final String des;

    ActivityTypeEnum(Integer code, String des) {
        this.code = code;
        this.des = des;
    }

    public Integer getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public static ActivityTypeEnum getCodeByType(Integer type) {
        for (ActivityTypeEnum e : values()) {
            // A linear scan over values(). A null or unmatched type fails every equals check, so
            // the method returns null and callers must handle that.
            if (e.code.equals(type)) {
                return e;
            }
        }
        return null;
    }
}
