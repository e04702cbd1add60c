package com.zennerix.fossicker.integration.commodity.constant;

/**
 * 返佣方式
 */
public class CommissionType {

    /**
     * 默认
     */
    public static final byte DEFAULT = 0;

    /**
     * vip0元专区
     */
    public static final byte VIP_ZERO = 1;

    /**
     * 新手专享
     */
    public static final byte NOVICE = 2;

    /**
     * 自定义
     */
    public static final byte CUSTOM = 3;

    /**
     * 饿了么
     */
    public static final byte ELE = 4;


}
