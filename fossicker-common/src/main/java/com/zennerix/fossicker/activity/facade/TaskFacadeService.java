package com.zennerix.fossicker.activity.facade;

import com.zennerix.fossicker.activity.facade.model.ActivityTaskFacadeDTO;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;

/**
 * 任务对外服务
 */
public interface TaskFacadeService {

    /**
     * 完成任务
     *
     * @param userId 用户ID
     * @param task   任务
     */
    void complete(Long userId, ActivityFacadeEnum task);

    /**
     * 创建用户的每日现金红包（登录时）
     *
     * @param userId 用户ID
     */
    void createDayGold(Long userId);

    /**
     * 查询任务
     *
     * @param relationId 任务ID
     * @return 任务信息
     */
    ActivityTaskFacadeDTO queryById(Long relationId);
}
