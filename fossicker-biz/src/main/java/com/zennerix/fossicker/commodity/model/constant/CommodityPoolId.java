/*
 * Fixed numeric ids of commodity pools; ids 1 to 5 and 20 to 24 are taken.
 */
package com.zennerix.fossicker.commodity.model.constant;

public class CommodityPoolId {

	public static final long NOVICE = 1L;
	public static final long TOP = 2L;
	/**
	 * Unlike the long ids, this one is a byte. It widens in numeric comparisons, but a boxed Byte
	 * never equals a boxed Long of the same value.
	 */
	public static final byte BLACK_LIST = 3;
	/**
	 * 双11商品池
	 */
	public static final byte DOUBLE_11_HOT = 4;
	/**
	 * 壁虎超市
	 */
	public static final byte BXM_SINGLE = 5;

	/**
	 * 淘宝类目商品池
	 */
	public static final long VIP_CENTER_TAOBAO = 20L;
	/**
	 * 天猫类目商品池
	 */
	public static final long VIP_CENTER_TMALL = 21L;
	/**
	 * 京东类目商品池
	 */
	public static final long VIP_CENTER_JD = 22L;

    /**
     * vip0元购商品池
     */
    public static final long VIP_ZERO = 23L;
	/**
	 * 今日爆款商品
	 */
	public static final long TODAY_EXPLOSION = 24L;

}
