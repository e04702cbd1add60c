/*
 * Declares one query that returns withdrawal flow records as a list, selected by a FlowPageParam.
 */
package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;

import java.util.List;

public interface CashFacadeService {

	/**
	 * 查看提现流水
	 * @param flowPageParam
	 * @return
	 */
	List<CashFlowDto> getFriendCashFlow(FlowPageParam flowPageParam);
	
}
