package com.zennerix.fossicker.activity.service.gold.strategy;

import com.zennerix.fossicker.activity.model.param.GoldDoubleParam;

/**
 * One doubling rule per reward kind, such as sign-in.
 */
public interface DoubleGoldStrategyService {

	/**
	 * 翻倍金币
	 * @param goldDoubleParam 翻倍参数
	 * @return 翻倍后的金币数量
	 */
	Integer doubleGold(GoldDoubleParam goldDoubleParam);
}
