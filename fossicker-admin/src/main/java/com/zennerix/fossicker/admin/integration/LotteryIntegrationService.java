/*
 * Adapts lottery activity operations to the facade client. Each ResponseEntity is unwrapped
 * through body, so callers get the payload or null. remove and create attach the current user id
 * taken from the web context and parsed to a long.
 */
package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.LotteryFacadeService;
import com.zennerix.fossicker.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.util.WebUtils;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * <p>Description: 抽奖活动</p >
 */
@Service
public class LotteryIntegrationService {
	@Autowired
	private LotteryFacadeService lotteryFacadeService;

	public PageWarper<LotteryBean> list(LotteryQueryPageParam param){
		return body(lotteryFacadeService.list(param));
	}

	public LotteryBean detail(Long id) {
		return body(lotteryFacadeService.detail(id));
	}

	public Boolean remove(Long id) {
		return body(lotteryFacadeService.remove(id, getCurrentUserId()));
	}

	/**
	 * The fallback answers null when fossicker-biz can't be reached: that gives a null result, not an exception.
	 */
	private static <T> T body(ResponseEntity<T> response) {
		return response == null ? null : response.getBody();
	}

	private Long getCurrentUserId() {
		// NumberUtils.toLong gives the default for null or unparsable text: "42" gives 42, while
		// "abc" or null gives 0.
		return NumberUtils.toLong(WebUtils.getCurrentUserId(), 0L);
	}

	public Boolean create(LotteryBean entity) {
		// Overwrites any creator already set on the entity with the current user before it is
		// sent.
		entity.setCreator(getCurrentUserId());
		return body(lotteryFacadeService.create(entity));
	}

	public Boolean modify(LotteryBean entity) {
		return body(lotteryFacadeService.modify(entity));
	}

	public Boolean changeStatus(Long id, Byte status) {
		return body(lotteryFacadeService.changeStatus(id, status));
	}
}
