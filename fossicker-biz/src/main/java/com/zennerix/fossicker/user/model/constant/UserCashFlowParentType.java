/*
 * Integer parent categories for user cash-flow entries, numbered one to five: purchase, video red
 * packet, invitation, other, and takeout.
 */
package com.zennerix.fossicker.user.model.constant;

public class UserCashFlowParentType {
    /**
     * 购物
     */
    public static final int PURCHASE = 1;
    /**
     * 视频红包
     */
    public static final int RED_PACKET =2;
    public static final int INVITE = 3;
    /**
     * 购物、视频红包、邀请奖励以外的其他类型
     */
    public static final int OTHER = 4;

    public static final int TAKE_OUT = 5;
}
