/*
 * Keeps one Redis counter per user of all lottery entries; unlike the daily counter its key holds
 * no date and no expiry is passed, so it keeps growing across days.
 */
package com.zennerix.fossicker.activity.service.debris.cache;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * @Description 用户总的夺宝次数管理
 */
@Service
@Slf4j
public class UserTotalLotteryCacheManager {
    /**
     * redis缓存适配器
     */
    private final RedisStringAdapter redisStringAdapter;

    /**
     * 累计用户总的夺宝次数
     *
     * @param userId
     */
    public void incrementUserLotteryNum(Long userId) {
        // Plain increment with no expiry, so no time limit is set on the total here.
        redisStringAdapter.increment(buildUserLotteryNumCache(userId));

    }

    /**
     * 获取用户总的夺宝次数
     *
     * @param userId
     */
    public Integer getUserLotteryNum(Long userId) {
        Integer currentLotteryNum = redisStringAdapter.get(buildUserLotteryNumCache(userId), Integer.class);
        // A user with no entries yet reads as 0 rather than null.
        return Objects.isNull(currentLotteryNum) ? 0 : currentLotteryNum;
    }

    /**
     * 生成缓存key
     *
     * @param userId 用户id
     */
    private KeyGenerator buildUserLotteryNumCache(Long userId) {
        // The key is a copy of the shared constant plus the user id only.
        return ActivityRedisKeyConstant.USER_TOTAL_DEBRIS_LOTTERY_NUM.copy().appendKey(userId);
    }


    public UserTotalLotteryCacheManager(RedisStringAdapter redisStringAdapter) {
        this.redisStringAdapter = redisStringAdapter;
    }
}
