/*
 * Integer codes for how a user became a member: buying with or without a red packet, being
 * invited, buying with a permanent or permanent takeaway benefit, or a charge card.
 */
package com.zennerix.fossicker.user.model.constant;

public class TobeVipType {

    /**
     * 使用红包购买，设置成会员
     */
    public static final int BOUGHT_WITH_RED_PACKET = 0;
    /**
     * 用户被邀请成功，得到会员
     */
    public static final int INVITE = 1;



    /**
     * 不用红包购买，得到会员
     */
    public static final int BOUGHT_WITHOUT_RED_PACKET = 2;

    /**
     * 使用永久权益购买
     */
    public static final int BOUGHT_WITH_FOREVER_BENEFIT = 3;

    /**
     * 使用永久外卖权益购买
     */
    public static final int BOUGHT_WITH_FOREVER_TAKEAWAY_BENEFIT = 4;


    /**
     * 通过充值卡得到会员
     */
    public static final int CHARGE_CARD = 4;
}
