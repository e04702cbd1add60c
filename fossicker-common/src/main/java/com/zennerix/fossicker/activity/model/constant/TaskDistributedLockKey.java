package com.zennerix.fossicker.activity.model.constant;

/**
 * 任务分布式锁
 */
public class TaskDistributedLockKey {

    /**
     * 新用户红包
     */
    public static final String NEW_USER_RED_PACKET = "NEW_USER_RED_PACKET";


}
