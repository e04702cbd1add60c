package com.zennerix.fossicker.constant;

/**
 * 账户订单相关常量
 */
public class UserOrderGoodsType {
    /**普通版ViP[有红包]**/
    public static final int VIP_WITH_RED_PACKET = 1;
    /**普通版ViP[无红包]**/
    public static final int VIP_WITHOUT_RED_PACKET = 2 ;
    /**终生VIP**/
    public static final int VIP_FOREVER = 3 ;
    /**外卖终生VIP**/
    public static final int VIP_TAKEAWAY_FOREVER = 4 ;
    /**普通实名制会员卡**/
    public static final int NORMAL_REALIY_CARD_VIP = 5 ;
    /**顺丰实名制会员卡**/
    public static final int SF_REALIY_CARD_VIP = 6 ;
    /**充值活动类型**/
    public static final int CHARGE_ACTIVITY = 7;
}
