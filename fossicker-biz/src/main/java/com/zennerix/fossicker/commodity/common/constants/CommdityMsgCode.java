/*
 * Message-code keys for commodity responses; the private constructor blocks instantiation.
 */
package com.zennerix.fossicker.commodity.common.constants;

public class CommdityMsgCode {
	private CommdityMsgCode(){};
	// 搜索无结果
	public static final String WEIYI_SEARCH_WITHOUT_RES="commodity.weiyi.search-without-res";
}
