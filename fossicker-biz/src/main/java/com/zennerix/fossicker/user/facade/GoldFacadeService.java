/*
 * Declares two queries: the gold-to-cash exchange rate as a whole number, and a list of balance
 * flow records selected by a FlowPageParam.
 */
package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;

import java.util.List;

public interface GoldFacadeService {

	/**
	 * 获取金币兑换现金的比例
	 * @return
	 */
	int getGoldToCashRate();
	
	/**
	 * 查看余额流水
	 * @param flowPageParam
	 * @return
	 */
	List<GoldFlowDto> getFriendGoldFlow(FlowPageParam flowPageParam);
	
}
