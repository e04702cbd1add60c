/*
 * A single cash-flow type whose code is spelled the same as the constant name.
 */
package com.zennerix.fossicker.enums;

/**
 * 后台写入的现金流水类型，编码与收入回款类型一致
 */
public enum UserCashFlowTypeEnum {
	COMMISSION_WITHDRAWAL_REFUSE("COMMISSION_WITHDRAWAL_REFUSE", "提现失败");

	private String code;

	private String des;

	UserCashFlowTypeEnum(String code, String des) {
		this.code = code;
		this.des = des;
	}

	/**
	 * Case-sensitive match; a null or unmatched code yields an empty string, and
	 * "COMMISSION_WITHDRAWAL_REFUSE" yields 提现失败.
	 */
	public static String getDesByCode(String code) {
		for (UserCashFlowTypeEnum anEnum : UserCashFlowTypeEnum.values()) {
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
