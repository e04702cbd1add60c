package com.zennerix.fossicker.enums;

/**
 * user status
 **/
public class UserStatus {

	/**
	 * 注册不可用
	 */

	public final static Byte DIS_REGISTER = -1;

	/**
	 * 用户已被封禁
	 */
	public final static Byte FORBIT = 0;

	/**
	 * 用户正常登录
	 */
	public final static Byte NORMAL = 1;

	/**
	 * 用户未激活
	 */
	public final static Byte UNACTIVITY = 2;

	/**
	 * 用户被禁言(但能正常登录)
	 */
	public final static Byte MUTED = 3;
}
