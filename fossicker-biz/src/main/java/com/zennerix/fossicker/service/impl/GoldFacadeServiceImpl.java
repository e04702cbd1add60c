/*
 * Serves the gold facade by forwarding the gold-to-cash rate and the paged friend gold flow query
 * to the injected GoldAccountService, returning its results unchanged.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.service.GoldAccountService;
import com.zennerix.fossicker.user.facade.GoldFacadeService;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GoldFacadeServiceImpl implements GoldFacadeService {

	/**
	 * Spring injects this field after construction, so it stays null until injection completes.
	 */
	@Autowired
	private GoldAccountService goldAccountService;

	@Override
	public int getGoldToCashRate() {
		return goldAccountService.getGoldToCashRate();
	}

	@Override
	public List<GoldFlowDto> getFriendGoldFlow(FlowPageParam param) {
		return goldAccountService.getFriendGoldFlow(param);
	}
}
