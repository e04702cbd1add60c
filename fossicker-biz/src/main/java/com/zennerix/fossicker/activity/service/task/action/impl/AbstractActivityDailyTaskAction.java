/*
 * Tracks each user's daily task progress in a Redis hash keyed by user, with one field per task
 * code. complete() runs the subclass hook extraCheckForComplete and, if it passes, marks the task
 * FINISH_UNOBTAIN. allowReward() then moves that status to OBTAINED under a short distributed
 * lock, so one finished task grants one reward. Subclasses only supply the completion check.
 */
package com.zennerix.fossicker.activity.service.task.action.impl;

import com.zennerix.fossicker.activity.enums.TaskStatusEnum;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.service.task.action.ActivityTaskAction;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * @Description 每日任务动作抽象实现
 */
public abstract class AbstractActivityDailyTaskAction implements ActivityTaskAction {

    private static final Logger log = LoggerFactory.getLogger(AbstractActivityDailyTaskAction.class);

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    protected RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private DistributedLock distributedLock;

    @Override
    public void complete(Long userId, String taskCode) {
        // A false result from the subclass leaves the hash untouched, so this call does not finish
        // the task.
        if (!extraCheckForComplete(userId)) {
            return;
        }
        String key = ActivityRedisKey.buildDailyTaskStatusKey(userId).gen();
        // putIfAbsent keeps any status already stored. A task already OBTAINED today is not reset
        // to FINISH_UNOBTAIN by a repeated completion, so it cannot be rewarded twice.
        redisTemplate.opsForHash().putIfAbsent(key, taskCode, String.valueOf(TaskStatusEnum.FINISH_UNOBTAIN.getCode()));
        // The expiry is refreshed on every completion, using the seconds value returned by
        // DateUtils.getCurSeconds().
        redisTemplate.expire(key, DateUtils.getCurSeconds(), TimeUnit.SECONDS);
    }

    /**
     * 指定任务动作的额外完成检测动作，检测给定用户是否允许完成任务
     *
     * @param userId 用户id
     * @return 是否允许完成任务
     */
    protected abstract boolean extraCheckForComplete(Long userId);

    @Override
    public Boolean allowReward(Long userId, String taskCode) {
        // The lock resource is the task code followed directly by the user id, so claims for
        // different users or tasks do not contend. The user id is also the owner value passed to
        // unlock.
        String resource = StringUtils.join(new String[]{taskCode, Objects.toString(userId)});
        // The lock is held for at most 2 seconds. A concurrent claim for the same user and task
        // gets false instead of waiting.
        if (!distributedLock.lock(resource, userId.toString(), 2, TimeUnit.SECONDS)) {
            log.warn("获取奖励分布式锁失败，用户id: {}", userId);
            return false;
        }
        KeyGenerator key = ActivityRedisKey.buildDailyTaskStatusKey(userId);
        String result = redisHashMapAdapter.get(key, taskCode, String.class);
        // Only FINISH_UNOBTAIN allows the reward. A missing field, meaning the task was never
        // completed today, or any other status returns false.
        if (StringUtils.isNotBlank(result) && Integer.valueOf(result).equals(TaskStatusEnum.FINISH_UNOBTAIN.getCode())) {
            redisHashMapAdapter.put(key, taskCode, TaskStatusEnum.OBTAINED.getCode());
            return true;
        }
        //释放锁
        distributedLock.unlock(resource, userId.toString());
        return false;
    }
}
