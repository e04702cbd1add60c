/*
 * Lists the pages a pop-up can show on, each with a byte position code from 1 to 7 and a
 * description.
 */
package com.zennerix.fossicker.base.enums;

/**
 * 类PopUpPosition.java的实现描述：弹窗位置
 */
public enum PopUpPosition {
	
	HOME_PAGE((byte)1, "首页"), 
	MINE_PAGE((byte)2, "我的页面"), 
	SUPER_PAGE((byte)3, "超级入口"), 
	TASK_PAGE((byte)4, "任务页"),
	VIP_PAGE((byte)5, "会员中心"),
	INVITE_PAGE((byte)6, "邀请页面"),
	LOTTERY_HOME_PAGE((byte)7, "全名大抽奖首页");
	
	
	PopUpPosition(byte position, String des) {
		this.position = position;
		
		this.des = des;
	}
	
	/**
	 * Declared after the constructor, which Java allows; each constant sets it once.
	 */
	private byte position;
	
	private String des;

	public byte getPosition() {
		return position;
	}

	public String getDes() {
		return des;
	}

}
