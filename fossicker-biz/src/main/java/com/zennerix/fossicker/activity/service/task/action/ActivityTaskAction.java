package com.zennerix.fossicker.activity.service.task.action;

/**
 * @Description 任务动作接口，用于对任务动作进行抽象
 */
public interface ActivityTaskAction {

    /**
     * 完成对指定任务操作
     *
     * @param userId   用户id
     * @param taskCode 任务Code值
     */
    void complete(Long userId, String taskCode);

    /**
     * 允许该用户对该任务进行领取
     *
     * @param userId   用户id
     * @param taskCode 任务Code值
     * @return 是否允许领取
     */
    Boolean allowReward(Long userId, String taskCode);

}
