package com.zennerix.fossicker.commodity.facade.constant;

/**
 * 返利类型
 */
public class CommissionType {
    //默认返利逻辑
    public static final byte DEFAULT = 0;
    //vip 0元返利
    public static final byte VIP_ZERO = 1;
    //新人补贴
    public static final byte NOVICE = 2;
    //手动配置返利优惠券
    public static final byte CUSTOM = 3;
    //饿了么返利
    public static final byte ELE = 4;

}
