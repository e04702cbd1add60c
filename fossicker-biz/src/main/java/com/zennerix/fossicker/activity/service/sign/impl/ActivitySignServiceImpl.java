/*
 * Tracks each user's current run of consecutive sign-in days. countSignedDays walks the user's
 * sign logs backwards from today or yesterday, and the result is cached in the ACTIVITY_SIGN_DAY
 * Redis hash under the user id. doSign writes no sign record; it only recounts and caches, so the
 * log must already hold the new sign when it is called. getSignedDay reads through the cache, and
 * checkInfo drops the whole hash.
 */
package com.zennerix.fossicker.activity.service.sign.impl;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.ActivitySignLogMapper;
import com.zennerix.fossicker.activity.facade.ActivitySignFacadeService;
import com.zennerix.fossicker.activity.model.vo.ActivitySignLog;
import com.zennerix.fossicker.activity.service.sign.ActivitySignService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 活动签到：用户连续签到天数（不按签到周期取模），由签到记录计算，
 * 缓存于 ACTIVITY_SIGN_DAY 的hash（field为用户id）；签到后刷新，每日零点清空以便断签的用户重新计算。
 */
@Slf4j
@Service
@AllArgsConstructor
public class ActivitySignServiceImpl implements ActivitySignService, ActivitySignFacadeService {

    private final ActivitySignLogMapper activitySignLogMapper;

    private final RedisHashMapAdapter redisHashMapAdapter;

    @Override
    public Boolean doSign(Long userId) {
        // userId must not be null, because toString is called on it to build the hash field.
        redisHashMapAdapter.put(ActivityRedisKeyConstant.ACTIVITY_SIGN_DAY, userId.toString(), countSignedDays(userId));
        return Boolean.TRUE;
    }

    @Override
    public boolean usedChance(Long userId) {
        Date lastDate = activitySignLogMapper.querySignLastDate(userId);
        // Only the latest sign date matters: a sign today means today's chance is used. A user
        // with no record gets false.
        return Objects.nonNull(lastDate) && DateUtils.isToday(lastDate);
    }

    @Override
    public Integer getSignedDay(Long userId) {
        Integer signedDays = redisHashMapAdapter.get(ActivityRedisKeyConstant.ACTIVITY_SIGN_DAY, userId.toString(), Integer.class);
        // A cached count is returned as is, even after the run it describes has lapsed. Only
        // doSign or checkInfo replaces it.
        if (null == signedDays) {
            signedDays = countSignedDays(userId);
            redisHashMapAdapter.put(ActivityRedisKeyConstant.ACTIVITY_SIGN_DAY, userId.toString(), signedDays);
        }
        return signedDays;
    }

    @Override
    public void checkInfo() {
        log.info("清空连续签到天数缓存，断签用户下次查询时重新计算");
        // Removing the whole hash makes every user's next getSignedDay recount from the log.
        redisHashMapAdapter.remove(ActivityRedisKeyConstant.ACTIVITY_SIGN_DAY);
    }

    /**
     * 截止今天（今天未签到则截止昨天）的连续签到天数
     */
    private int countSignedDays(Long userId) {
        Date today = DateUtils.getClearDate(new Date());
        Date expected = null;
        int signedDays = 0;
        // The walk expects listByUserId to return the newest record first. It stops at the first
        // gap.
        for (ActivitySignLog signLog : activitySignLogMapper.listByUserId(userId)) {
            Date signDate = DateUtils.getClearDate(signLog.getCreateTime());
            if (null == expected) {
                // 最近一次签到须为今天或昨天
                Date yesterday = DateUtils.addField(today, Calendar.DATE, -1);
                // If the newest record is older than yesterday, the run is already broken and 0 is
                // returned.
                if (!signDate.equals(today) && !signDate.equals(yesterday)) {
                    break;
                }
                expected = signDate;
            }
            // Example with today as the 10th and records dated 10, 10, 9, 7. The first 10 counts
            // and expected becomes 9. The second 10 equals expected plus one and is skipped. 9
            // counts and expected becomes 8. 7 breaks the loop, so the result is 2.
            if (signDate.equals(expected)) {
                signedDays++;
                expected = DateUtils.addField(expected, Calendar.DATE, -1);
            } else if (!signDate.equals(DateUtils.addField(expected, Calendar.DATE, 1))) {
                // 同一天的多条记录只算一天，其他情况为断签
                break;
            }
        }
        return signedDays;
    }
}
