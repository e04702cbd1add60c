/*
 * Tracks in Redis how many lottery entries a user gets each day. The key is the user id plus the
 * current date string, so each day counts at a fresh key and the previous day's value is not read
 * again. Only an increment that finds today's key absent passes EXPIRED_TIME; reads of a missing
 * key give 0.
 */
package com.zennerix.fossicker.activity.service.debris.cache;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * @Description 用户夺宝次数管理
 */
@Service
@Slf4j
public class UserLotteryCacheManager {
    /**
     * redis缓存适配器
     */
    private final RedisStringAdapter redisStringAdapter;

    /**
     * 缓存过期的时间
     */
    public static final Long EXPIRED_TIME = 60 * 60 * 24L;

    /**
     * 累计用户当天获得夺宝的次数
     *
     * @param userId
     */
    public void incrementUserLotteryNum(Long userId) {
        // The date is taken on every call, so a call just after midnight lands on the next day's
        // key.
        String currentDateStr = DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date());
        // Boolean.FALSE.equals sends a null reply from hasKey to the plain increment rather than
        // the first-increment branch.
        if (Boolean.FALSE.equals(redisStringAdapter.hasKey(buildUserLotteryNumCache(userId, currentDateStr)))) {
            //第一次增加，同时设置过期时间
            redisStringAdapter.increment(buildUserLotteryNumCache(userId, currentDateStr), EXPIRED_TIME);
        } else {
            redisStringAdapter.increment(buildUserLotteryNumCache(userId, currentDateStr));
        }

    }

    /**
     * 获取用户当天获得夺宝的次数
     *
     * @param userId
     */
    public Integer getUserLotteryNum(Long userId) {
        String currentDateStr = DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date());
        Integer currentLotteryNum = redisStringAdapter.get(buildUserLotteryNumCache(userId, currentDateStr), Integer.class);
        // No entry for today yet yields 0 rather than null.
        return Objects.isNull(currentLotteryNum) ? 0 : currentLotteryNum;
    }

    /**
     * 生成缓存key
     *
     * @param userId 用户id
     * @param dateStr 日期
     */
    private KeyGenerator buildUserLotteryNumCache(Long userId, String dateStr) {
        return ActivityRedisKeyConstant.USER_DEBRIS_LOTTERY_NUM.copy().appendKey(userId)
                .appendKey(dateStr);
    }


    public UserLotteryCacheManager(RedisStringAdapter redisStringAdapter) {
        this.redisStringAdapter = redisStringAdapter;
    }
}
