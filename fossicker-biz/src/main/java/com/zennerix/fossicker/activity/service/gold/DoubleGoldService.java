package com.zennerix.fossicker.activity.service.gold;

import com.zennerix.fossicker.activity.model.param.GoldDoubleParam;

/**
 * Doubles gold for the type carried in the parameter.
 */
public interface DoubleGoldService {

	/**
	 * 翻倍金币
	 * @param goldDoubleParam 翻倍参数
	 * @return 翻倍后的金币数量
	 */
	Integer doubleGoldByType(GoldDoubleParam goldDoubleParam);
}
