/*
 * Serves the top active lottery phase to other modules by handing the query straight to
 * LotteryPhaseMapper, with no caching or conversion in between.
 */
package com.zennerix.fossicker.activity.lottery.service.impl;

import com.zennerix.fossicker.activity.domain.lottery.LotteryPhaseMapper;
import com.zennerix.fossicker.activity.facade.LotteryFacadeService;
import com.zennerix.fossicker.activity.facade.model.LotteryDTO;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * 抽奖活动对外服务
 */
@Service
@AllArgsConstructor
public class LotteryFacadeServiceImpl implements LotteryFacadeService {

    private final LotteryPhaseMapper lotteryPhaseMapper;

    @Override
    public LotteryDTO getTopLottery() {
        return lotteryPhaseMapper.getTopActivePhase();
    }
}
