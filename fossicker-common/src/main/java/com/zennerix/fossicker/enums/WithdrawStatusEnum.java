/*
 * Withdrawal request states coded 1 to 4, each with a description.
 */
package com.zennerix.fossicker.enums;

public enum WithdrawStatusEnum {


	/**
	 * 审核中
	 */
	CHECKING((byte) 1, "审核中"),

	/**
	 * 支付成功
	 */
	PAYED((byte) 2, "支付成功"),

	/**
	 * 支付失败
	 */
	PAY_FAILED((byte) 3, "支付失败"),

	/**
	 * 审核失败
	 */
	REFUSE((byte) 4, "审核失败");

	private Byte code;

	private String des;

	WithdrawStatusEnum(Byte code, String des) {
		this.code = code;
		this.des = des;
	}

	/**
	 * Calls equals on each constant's Byte code, so the comparison is by value; a null or unknown
	 * code, such as 5, falls through to an empty string.
	 */
	public static String getDesByCode(Byte code) {
		WithdrawStatusEnum[] enums = WithdrawStatusEnum.values();

		for(WithdrawStatusEnum anEnum:enums) {
			if(anEnum.getCode().equals(code)) {
				return anEnum.getDes();
			}
		}

		return "";
	}

	public Byte getCode() {
		return code;
	}

	public String getDes() {
		return des;
	}
}
