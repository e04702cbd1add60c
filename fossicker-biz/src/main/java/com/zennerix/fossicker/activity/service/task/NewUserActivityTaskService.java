package com.zennerix.fossicker.activity.service.task;

/**
 * @Description 新用户活动任务事务保证类
 */
public interface NewUserActivityTaskService {

    /**
     * 如果任务未领取，则更新领取
     *
     * @param userId   用户id
     * @param taskCode 任务编码
     * @return 更新结果
     */
    Boolean updateReward(Long userId, String taskCode);

}
