package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.LotteryFacadeService;
import com.zennerix.fossicker.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.util.WebUtils;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>Description: 抽奖活动</p >
 */
@Service
public class LotteryIntegrationService {
	@Autowired
	private LotteryFacadeService lotteryFacadeService;

	public PageWarper<LotteryBean> list(LotteryQueryPageParam param){
		return lotteryFacadeService.list(param).getBody();
	}

	public LotteryBean detail(Long id) {
		return lotteryFacadeService.detail(id).getBody();
	}

	public Boolean remove(Long id) {
		// The operator id is sent along with the lottery id for removal.
		return lotteryFacadeService.remove(id, getCurrentUserId()).getBody();
	}

	private Long getCurrentUserId() {
		// Gives 0 when the current user id is missing or not numeric.
		return NumberUtils.toLong(WebUtils.getCurrentUserId(), 0L);
	}

	public Boolean create(LotteryBean entity) {
		// The creator is always overwritten with the logged-in user, whatever the caller set.
		entity.setCreator(getCurrentUserId());
		return lotteryFacadeService.create(entity).getBody();
	}

	public Boolean modify(LotteryBean entity) {
		// Unlike create, modify does not stamp the current user.
		return lotteryFacadeService.modify(entity).getBody();
	}

	public Boolean changeStatus(Long id, Byte status) {
		return lotteryFacadeService.changeStatus(id, status).getBody();
	}
}
