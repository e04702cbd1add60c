package com.zennerix.fossicker.activity.model.constant;

/**
 * 常量类
 **/
public class Constants {

	/**
	 * 一键不显示 天数
	 */
	public static final int DO_NOT_SHOW_DAY = 3;
}
