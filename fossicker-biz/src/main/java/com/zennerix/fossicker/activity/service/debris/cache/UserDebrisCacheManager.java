/*
 * Keeps a Redis counter keyed by user and phase: increaseWatchNum bumps it and returns the new
 * value, and remove deletes it so the next bump starts over at 1.
 */
package com.zennerix.fossicker.activity.service.debris.cache;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * @Description 用户碎片缓存
 */
@Service
@AllArgsConstructor
public class UserDebrisCacheManager {
    /**
     * redis缓存适配器
     */
    private final RedisStringAdapter redisStringAdapter;

    /**
     * 递增用户观看视频的次数
     */
    public Integer increaseWatchNum(Long userId, Long phaseId){
        // Returns the count after incrementing; Redis starts a missing key from 0, so the first
        // call gives 1.
        return redisStringAdapter.increment(buildWatchNumCache(userId, phaseId)).intValue();
    }

    /**
     * 删除用户观看的视频的缓存
     */
    public void remove(Long userId, Long phaseId){
        redisStringAdapter.remove(buildWatchNumCache(userId, phaseId));
    }

    /**
     * 生成用户在得到碎片之前观看视频的次数的key
     */
    private KeyGenerator buildWatchNumCache(Long userId, Long phaseId){
        // Builds on a copy of the shared key constant, adding the user and then the phase, so each
        // phase keeps its own count.
        return ActivityRedisKeyConstant.DEBRIS_WATCH_VIDEO_KEY.copy().appendKey(userId)
                .appendKey(phaseId);
    }
}
