/*
 * Maps the string withdrawal type codes "1" and "2" to their display labels.
 */
package com.zennerix.fossicker.enums;

/**
 * 提现类型（thridpart_withdraw_flow.withdraw_type）
 */
public enum AccountWithdrawTypeEnum {
	GOLD("1", "金币提现"),
	COMMISSION("2", "现金提现");

	private String code;

	private String des;

	AccountWithdrawTypeEnum(String code, String des) {
		this.code = code;
		this.des = des;
	}

	/**
	 * Linear scan over the constants; a null or unknown code returns an empty string, never null,
	 * so the result can be shown directly. For example "2" gives 现金提现.
	 */
	public static String getDesByCode(String code) {
		for (AccountWithdrawTypeEnum anEnum : AccountWithdrawTypeEnum.values()) {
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
