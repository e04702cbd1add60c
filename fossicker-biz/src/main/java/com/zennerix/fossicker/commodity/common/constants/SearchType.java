/*
 * Search kinds as string codes "1" to "3", which callers must compare as text: keyword, link
 * conversion, no result.
 */
package com.zennerix.fossicker.commodity.common.constants;

public class SearchType {
	private SearchType() {
		
	}
	/**
	 * 关键词搜索
	 */
	public static final String KEY_WORDS ="1";
	/**
	 * 转链接
	 */
	public static final String CONVERT_LINK ="2";
	/**
	 * 搜索词搜索不到结果
	 */
	public static final String SEARCH_WITHOUT_RES ="3";
}
