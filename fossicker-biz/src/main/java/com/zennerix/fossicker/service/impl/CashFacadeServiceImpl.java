/*
 * Exposes the friend cash flow query through CashFacadeService by passing the param straight to
 * the injected CashAccountService and returning its records unchanged.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.service.CashAccountService;
import com.zennerix.fossicker.user.facade.CashFacadeService;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashFacadeServiceImpl implements CashFacadeService {

	@Override
	public List<CashFlowDto> getFriendCashFlow(FlowPageParam param) {
		return cashAccountService.getFriendCashFlow(param);
	}

	/**
	 * Set once by the constructor, which Spring calls with the CashAccountService bean.
	 */
	private final CashAccountService cashAccountService;

	@Autowired
	public CashFacadeServiceImpl(CashAccountService cashAccountService) {
		this.cashAccountService = cashAccountService;
	}
}
