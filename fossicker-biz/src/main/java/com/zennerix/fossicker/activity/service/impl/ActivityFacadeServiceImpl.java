/*
 * Thin outward adapter. It passes lottery-count queries to UserLotteryCacheManager and
 * login-reward queries to TemporaryActivityService, with no logic or state of its own.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.facade.ActivityFacadeService;
import com.zennerix.fossicker.activity.facade.model.LoginRewardFacadeDTO;
import com.zennerix.fossicker.activity.service.TemporaryActivityService;
import com.zennerix.fossicker.activity.service.debris.cache.UserLotteryCacheManager;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * 活动对外服务：碎片活动当日的抽奖次数、登录领奖信息
 */
@Service
@AllArgsConstructor
public class ActivityFacadeServiceImpl implements ActivityFacadeService {

    private final UserLotteryCacheManager userLotteryCacheManager;

    private final TemporaryActivityService temporaryActivityService;

    @Override
    public Integer getUserLotteryNum(Long userId) {
        // The cache manager's result is passed back unchanged.
        return userLotteryCacheManager.getUserLotteryNum(userId);
    }

    @Override
    public LoginRewardFacadeDTO loginRewardInfo(Long userId) {
        // The temporary activity service's DTO is returned as is.
        return temporaryActivityService.loginRewardInfo(userId);
    }
}
