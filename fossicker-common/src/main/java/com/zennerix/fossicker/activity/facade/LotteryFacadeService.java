package com.zennerix.fossicker.activity.facade;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;

/**
 * 抽奖活动对外服务
 */
public interface LotteryFacadeService {

    /**
     * 获取当前置顶的进行中的抽奖活动（首页弹窗使用）
     *
     * @return 活动信息，不存在时为null
     */
    LotteryDTO getTopLottery();
}
