package com.zennerix.fossicker.enums;

/**
 * 下架备注：1-商品价格变动自动下架，2-商品失效自动下架，3-定时下架，4-手动下架
 */
public enum LowershelfSignEnum {
	PRICE_CHANGE(1, "商品价格变动自动下架"),
	INVALID(2, "商品失效自动下架"),
	TIMING(3, "定时下架"),
	MANUAL(4, "手动下架");

	private Integer code;

	private String des;

	LowershelfSignEnum(Integer code, String des) {
		this.code = code;
		this.des = des;
	}

	/**
	 * A null or unknown code gives null, so nothing is written for it.
	 */
	public static String getDes(Integer code) {
		for (LowershelfSignEnum anEnum : LowershelfSignEnum.values()) {
			if (anEnum.code.equals(code)) {
				return anEnum.des;
			}
		}
		return null;
	}
}
