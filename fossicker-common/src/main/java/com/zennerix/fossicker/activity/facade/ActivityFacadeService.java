package com.zennerix.fossicker.activity.facade;

import com.zennerix.fossicker.activity.facade.model.LoginRewardFacadeDTO;

/**
 * 活动对外服务
 */
public interface ActivityFacadeService {

    /**
     * 获取用户今日获得的抽奖次数（碎片活动）
     *
     * @param userId 用户ID
     * @return 抽奖次数
     */
    Integer getUserLotteryNum(Long userId);

    /**
     * 登录领奖活动信息
     *
     * @param userId 用户ID
     * @return 奖励信息
     */
    LoginRewardFacadeDTO loginRewardInfo(Long userId);
}
