/*
 * Same two codes and labels as the account withdrawal type, kept as a separate enum for the admin
 * withdrawal list.
 */
package com.zennerix.fossicker.enums;

/**
 * 后台提现记录展示的提现类型
 */
public enum AdminWithdrawTypeEnum {
	GOLD("1", "金币提现"),
	COMMISSION("2", "现金提现");

	private String code;

	private String des;

	AdminWithdrawTypeEnum(String code, String des) {
		this.code = code;
		this.des = des;
	}

	/**
	 * Scans the constants in order; a null or unknown code yields an empty string, while "1"
	 * yields 金币提现.
	 */
	public static String getDesByCode(String code) {
		for (AdminWithdrawTypeEnum anEnum : AdminWithdrawTypeEnum.values()) {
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
