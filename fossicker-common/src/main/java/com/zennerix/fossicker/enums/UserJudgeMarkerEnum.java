/*
 * Marker kinds for user settings and orders, each with an explicit index from 0 to 7 that getIndex
 * returns.
 */
package com.zennerix.fossicker.enums;

public enum UserJudgeMarkerEnum {
    SET_NICK_NAME(0) // 设置昵称
    , SET_HEAD_IMG(1) // 设置头像
    , SET_USER_ORDER_PRIVACY(2) // 设置用户订单隐私
    , SET_SPECIAL(3) //设置特殊值
    , TAKE_OUT_ORDERED(4) // 点餐下单
    , COMMODITY_ORDERED(5) // 消费下单
    , SET_SPECIAL_1_7_0(6) //设置1.7.0 改版特殊值
    , CHANNEL_USER(7) //  渠道用户
    ;

    /**
     * Equals ordinal() for each constant as they are listed now.
     */
    int index;

    public int getIndex() {
        return index;
    }

    UserJudgeMarkerEnum(int index) {
        this.index = index;
    }
}
