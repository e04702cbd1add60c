/*
 * String tags that say whose earnings a record is: the buyer, the first-level inviter, the
 * second-level inviter, or the sharer.
 */
package com.zennerix.fossicker.order.model.constant;

public class ProfitTypeConstant {
    /**
     * 下单用户收益
     */
    public static final String PURCHASE = "PURCHASE";
    /**
     * 一级受邀用户收益
     */
    public static final String PARENT = "PARENT";
    /**
     * 二级受邀用户收益
     */
    public static final String GRANDPARENT = "GRANDPARENT";
    /**
     * 分享用户收益
     */
    public static final String SHARE = "SHARE";
}
