package com.zennerix.fossicker.user.facade.enums;

/**
 * 客户类型
 *
 */
public class UserTypeEn {
	/**
	 * 新手
	 */
	public final static byte NOVICE = 1;
	/**
	 * 老客
	 */
	public final static byte OLD = 2;
	/**
	 * 未下单
	 */
	public final static byte NOT_ORDER = 3;
	/**
	 * 已下单
	 */
	public final static byte ORDERED = 4;
	/**
	 * 自定义
	 */
	public final static byte CUSTOM = 5;

	/**
	 * 未终身VIP
	 */
	public final static byte NOT_LIFELONG_VIP = 6;

	/**
	 * 未VIP
	 */
	public final static byte NOT_VIP = 7;
	/**
	 * VIP
	 */
	public final static byte VIP = 8;
}
