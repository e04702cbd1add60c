/*
 * Withdrawal payment channel codes, each equal to its constant name, with display labels.
 */
package com.zennerix.fossicker.enums;

/**
 * 提现渠道（thridpart_withdraw_flow.pay_channel）
 */
public enum WithdrawPayChannelEnum {
	WECHAT("WECHAT", "微信"),
	ALIPAY("ALIPAY", "支付宝");

	private String code;

	private String des;

	WithdrawPayChannelEnum(String code, String des) {
		this.code = code;
		this.des = des;
	}

	/**
	 * Matching is case-sensitive, so "wechat" finds nothing and returns an empty string, as does
	 * null; "ALIPAY" returns 支付宝.
	 */
	public static String getDesByCode(String code) {
		for (WithdrawPayChannelEnum anEnum : WithdrawPayChannelEnum.values()) {
			if (anEnum.getCode().equals(code)) {
				return anEnum.getDes();
			}
		}
		return "";
	}

	public String getCode() {
		return code;
	}

	public String getDes() {
		return des;
	}
}
