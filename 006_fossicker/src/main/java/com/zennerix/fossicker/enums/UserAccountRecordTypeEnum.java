/*
 * Kinds of amounts kept on a user's cash account, such as drawable, under review, withdrawing and
 * withdrawn totals; each constant's code string repeats its name and carries a Chinese
 * description.
 */
package com.zennerix.fossicker.enums;

public enum UserAccountRecordTypeEnum {

	/**
	 * 可提现金额
	 */
	DRAWABLEL_CASH("DRAWABLEL_CASH", "可提现金额"),


	/**
	 * 审核中的金额
	 */
	CHECK_CASH("CHECK_CASH", "审核中的金额"),

	/**
	 * 累计现金收入
	 */
	TOTAL_CASH("TOTAL_CASH", "累计现金收入"),

	/**
	 * 提现中金额
	 */
	WITHDRAWING_CASH("WITHDRAWING_CASH", "提现中金额"),

	/**
	 * 已提现总金额
	 */
	WITHDRAWAL_CASH("WITHDRAWAL_CASH", "已提现总金额");

	private String code;

	private String des;

	UserAccountRecordTypeEnum(String code, String des) {
		this.code = code;
		this.des = des;
	}

	public String getCode() {
		return code;
	}

	public String getDes() {
		return des;
	}
}
