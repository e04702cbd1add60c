/*
 * Keeps a per-user daily clock-in streak in a Redis hash keyed by user id, and grants a
 * telephone-charge list once when the streak reaches seven days. Both public methods load the
 * record through loadClockInfo, which replaces a broken streak with a fresh zero record in memory
 * only. The stored record is overwritten on the next successful clock-in. toDTO turns a record
 * into the streak length, a clocked-today flag and a button status. clockOperateCallBack is
 * synchronized on the bean, so within one instance its read-increment-write and grant check run
 * one call at a time. A second hash marks users who already received the grant.
 */
package com.zennerix.fossicker.activity.service.clock.impl;

import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.dto.ClockInfoDTO;
import com.zennerix.fossicker.activity.model.param.ClockActivityParam;
import com.zennerix.fossicker.activity.model.param.ClockOperateParam;
import com.zennerix.fossicker.activity.model.vo.ClockInfo;
import com.zennerix.fossicker.activity.service.clock.ClockActivityService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 打卡领话费：每天看视频打卡一次，连续打卡满7天发放话费清单（每个用户一次）。
 * 打卡信息存于 CLOCK_ACTIVITY_INFO_KEY 的hash（field为用户id），已领取话费的用户记于 CLOCK_ACTIVITY_INFO_HAS_OVER_KEY。
 */
@Slf4j
@Service
@AllArgsConstructor
public class ClockActivityServiceImpl implements ClockActivityService {

    /**
     * 领取话费需要连续打卡的天数
     */
    private static final int CLOCK_DAYS = 7;

    /**
     * 话费来源：打卡
     */
    private static final byte SOURCE_ACTIVITY = 3;

    /**
     * The same adapter serves both the clock-info hash and the has-over hash.
     */
    private final RedisHashMapAdapter redisHashMapAdapter;

    private final TelephoneChargeFacadeService telephoneChargeFacadeService;

    @Override
    public ClockInfoDTO getClockInfo(ClockActivityParam param) {
        return toDTO(loadClockInfo(param.getUserId()));
    }

    @Override
    public synchronized ClockInfoDTO clockOperateCallBack(ClockOperateParam param) {
        Long userId = param.getUserId();
        ClockInfo clockInfo = loadClockInfo(userId);
        // 今日已打卡或已打满天数，不再累加
        if (isToday(clockInfo.getClockLastTime()) || clockInfo.getClockLastDays() >= CLOCK_DAYS) {
            return toDTO(clockInfo);
        }
        // Example: the last clock-in was yesterday with 3 days. The record becomes 4 days with the
        // time set to now, and is written back.
        clockInfo.setClockLastDays(clockInfo.getClockLastDays() + 1);
        clockInfo.setClockLastTime(new Date());
        redisHashMapAdapter.put(ActivityRedisKey.CLOCK_ACTIVITY_INFO_KEY, userId.toString(), clockInfo);
        // 连续打卡满7天发放话费（每个用户一次）
        if (clockInfo.getClockLastDays() >= CLOCK_DAYS
                && !redisHashMapAdapter.exists(ActivityRedisKey.CLOCK_ACTIVITY_INFO_HAS_OVER_KEY, userId.toString())) {
            redisHashMapAdapter.put(ActivityRedisKey.CLOCK_ACTIVITY_INFO_HAS_OVER_KEY, userId.toString(), 1);
            log.info("用户[{}]连续打卡{}天，发放话费", userId, CLOCK_DAYS);
            telephoneChargeFacadeService.addTelephoneChargeList(userId, SOURCE_ACTIVITY);
        }
        return toDTO(clockInfo);
    }

    /**
     * 用户的打卡信息；昨天及今天都未打卡（断签）且未打满天数时从0开始
     */
    private ClockInfo loadClockInfo(Long userId) {
        ClockInfo clockInfo = redisHashMapAdapter.get(ActivityRedisKey.CLOCK_ACTIVITY_INFO_KEY, userId.toString(), ClockInfo.class);
        // A missing record, or one without a last time, becomes a new record with 0 days and a
        // null time.
        if (null == clockInfo || null == clockInfo.getClockLastTime()) {
            return ClockInfo.builder().clockLastDays(0).build();
        }
        // The cutoff is yesterday's date passed through getClearDate. A last clock-in before the
        // cutoff counts as a broken streak.
        Date yesterday = DateUtils.getClearDate(DateUtils.addField(new Date(), Calendar.DATE, -1));
        // Example: last clock-in two days ago with 5 days resets to 0. A record with 7 days is
        // never reset here, so a finished streak stays shown.
        if (clockInfo.getClockLastDays() < CLOCK_DAYS && clockInfo.getClockLastTime().before(yesterday)) {
            return ClockInfo.builder().clockLastDays(0).build();
        }
        return clockInfo;
    }

    private ClockInfoDTO toDTO(ClockInfo clockInfo) {
        boolean clockToday = isToday(clockInfo.getClockLastTime());
        int buttonStatus;
        // Status 3 means the streak is full and takes precedence over a clock-in today. Status 2
        // means clocked today. Status 1 means the user can still clock in.
        if (clockInfo.getClockLastDays() >= CLOCK_DAYS) {
            buttonStatus = 3;
        } else if (clockToday) {
            buttonStatus = 2;
        } else {
            buttonStatus = 1;
        }
        return ClockInfoDTO.builder()
                .clockLastDays(clockInfo.getClockLastDays())
                .clockToday(clockToday ? 1 : 0)
                .buttonStatus(buttonStatus)
                .build();
    }

    private boolean isToday(Date date) {
        // A null date counts as not today, so a fresh record shows clockToday 0 and button status
        // 1.
        return Objects.nonNull(date) && DateUtils.isToday(date);
    }
}
