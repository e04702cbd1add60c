/*
 * Keeps a five-day newbie gold withdrawal schedule per user as one object in Redis, stored under
 * NEWBIE_ACTIVITY_GOLD with the user id appended. addNewbieChance writes a new schedule.
 * usedTodayChance marks today's entry as withdrawn and writes the object back. getNewbieGoList and
 * isAvailableWithdrawNewbie only read it, working out each day's status and whether today can
 * still be drawn. A user counts as an active newbie until creation time plus five days has passed.
 * Video-type requests are handed on to WithdrawFlowForVideoService.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.config.UserProperties;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.GoldNewbieForVideoTypeEnum;
import com.zennerix.fossicker.enums.GoldNewbieWithdrawEnum;
import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.service.WithdrawFlowForVideoService;
import com.zennerix.fossicker.user.model.dto.NewbieActivityGoldInfoDTO;
import com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldNewbieWithdrawDetailBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NewbieGoldWithdrawServiceImpl implements NewbieGoldWithdrawService {

    @Autowired
    private RedisStringAdapter redisStringAdapter;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private UserProperties userProperties;
    @Autowired
    private UserWithdrawProperties userWithdrawProperties;
    @Autowired
    private WithdrawFlowForVideoService withdrawFlowForVideoService;

    /**
     * 6 * 24 * 3600 = 518400, six days counted in seconds. That is one day longer than the five
     * draw dates, and the value is passed again on every set of the schedule.
     */
    private static final Long NEWBIE_GOLD_EXPIRE_TIME = 6 * 24 * 3600L;

    @Override
    public void usedTodayChance(Long userId) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_ACTIVITY_GOLD.copy().appendKey(userId);
        NewbieActivityGoldInfoDTO newbieActivityGoldInfoDTO = redisStringAdapter.get(keyGenerator, NewbieActivityGoldInfoDTO.class);
        // With no schedule, or an empty one, nothing is written, so this call never creates the
        // key.
        if (null == newbieActivityGoldInfoDTO || CollectionUtils.isEmpty(newbieActivityGoldInfoDTO.getNewbieGoldList())) {
            return;
        }
        for (GoldNewbieWithdrawDetailBean goldNewbieWithdrawDetailBean : newbieActivityGoldInfoDTO.getNewbieGoldList()) {
            // Every entry dated today is flagged. addNewbieChance gives each entry a different
            // date, so at most one matches.
            if (DateUtils.isToday(goldNewbieWithdrawDetailBean.getDrawDate())) {
                goldNewbieWithdrawDetailBean.setDrawType(GoldNewbieWithdrawEnum.HAVE_WITHDRAW.getCode());
            }
        }
        // The whole object is rewritten, not only the changed entry, and the expiry is passed
        // again with it.
        redisStringAdapter.set(keyGenerator, newbieActivityGoldInfoDTO, NEWBIE_GOLD_EXPIRE_TIME);
    }

    @Override
    public void addNewbieChance(Long userId) {
        // Today's date is the base for both createTime and every drawDate.
        Date nowDate = DateUtils.parseDate(DateUtils.getCurrentDate());
        NewbieActivityGoldInfoDTO newbieActivityGoldInfoDTO = new NewbieActivityGoldInfoDTO();
        newbieActivityGoldInfoDTO.setCreateTime(nowDate);
        List<GoldNewbieWithdrawDetailBean> goldNewbieWithdrawDetailBeanList = new ArrayList<>(5);
        // i runs from 1 to 5 and gives five entries. Day 1 is dated today and day 5 is today plus
        // 4 days, each with id 7, amount 0.3 and UN_WITHDRAW status.
        for (int i = 1; i < 6; i++) {
            GoldNewbieWithdrawDetailBean goldNewbieWithdrawDetailBean = GoldNewbieWithdrawDetailBean.builder()
                    .day(i)
                    .id(7L)
                    .amount(new BigDecimal("0.3"))
                    .drawDate(DateUtils.addField(nowDate, Calendar.DATE, i - 1))
                    .drawType(GoldNewbieWithdrawEnum.UN_WITHDRAW.getCode())
                    .build();
            goldNewbieWithdrawDetailBeanList.add(goldNewbieWithdrawDetailBean);
        }
        newbieActivityGoldInfoDTO.setNewbieGoldList(goldNewbieWithdrawDetailBeanList);
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_ACTIVITY_GOLD.copy().appendKey(userId);
        // Any schedule the user already had is replaced, which starts the five days again from
        // today.
        redisStringAdapter.set(keyGenerator, newbieActivityGoldInfoDTO, NEWBIE_GOLD_EXPIRE_TIME);
    }

    @Override
    public void addNewbieChanceForVideos(Long userId,GoldNewbieForVideoTypeEnum vedioTypeEnum) {
        withdrawFlowForVideoService.addVideoInfoForUser(userId,vedioTypeEnum);
    }

    @Override
    public Boolean isNewbieForVideoType(NewbieVideoActivityInfoDto newbieVideoActivityInfoDto) {
        // True only when the DTO's flag equals the IS_NEWBIE_TYPE code.
        return newbieVideoActivityInfoDto.getIsNewBieType() == GoldNewbieForVideoTypeEnum.IS_NEWBIE_TYPE.getCode().intValue();
    }

    @Override
    public List<GoldNewbieWithdrawDetailBean> getNewbieGoList(Long userId) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_ACTIVITY_GOLD.copy().appendKey(userId);
        NewbieActivityGoldInfoDTO newbieActivityGoldInfoDTO = redisStringAdapter.get(keyGenerator, NewbieActivityGoldInfoDTO.class);
        if (null == newbieActivityGoldInfoDTO) {
            return new ArrayList<>();
        }
        Date userCreateTime = newbieActivityGoldInfoDTO.getCreateTime();
        // Once the five-day window has passed, an empty list is returned even though the key may
        // still exist.
        if (!isAvailableNewbie(userCreateTime)) {
            return new ArrayList<>();
        }
        List<GoldNewbieWithdrawDetailBean> newbieGoldList = newbieActivityGoldInfoDTO.getNewbieGoldList();
        // A HAVE_WITHDRAW entry keeps its status, an entry dated today becomes TO_DO_WITHDRAW, and
        // an entry for which DateUtils.before holds becomes DUE. Any other entry keeps its stored
        // status.
        for (GoldNewbieWithdrawDetailBean goldNewbieWithdrawDetailBean : newbieGoldList) {
            if (GoldNewbieWithdrawEnum.HAVE_WITHDRAW.getCode().equals(goldNewbieWithdrawDetailBean.getDrawType())) {
                continue;
            }
            Date targetDate = goldNewbieWithdrawDetailBean.getDrawDate();
            if (DateUtils.isToday(targetDate)) {
                goldNewbieWithdrawDetailBean.setDrawType(GoldNewbieWithdrawEnum.TO_DO_WITHDRAW.getCode());
                continue;
            }
            if (DateUtils.before(targetDate)) {
                goldNewbieWithdrawDetailBean.setDrawType(GoldNewbieWithdrawEnum.DUE.getCode());
            }
        }
        // The derived statuses exist only in this returned list and are not written back to Redis.
        return newbieGoldList;
    }

    @Override
    public boolean isAvailableNewbie(Long userId) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_ACTIVITY_GOLD.copy().appendKey(userId);
        NewbieActivityGoldInfoDTO newbieActivityGoldInfoDTO = redisStringAdapter.get(keyGenerator, NewbieActivityGoldInfoDTO.class);
        if (null == newbieActivityGoldInfoDTO) {
            return false;
        }
        Date userCreateTime = newbieActivityGoldInfoDTO.getCreateTime();
        // For example, a schedule created on day D has dueTime D+5. The user stays available while
        // DateUtils.before(dueTime) reports false.
        Date dueTime = DateUtils.addField(userCreateTime, Calendar.DATE, 5);
        return !DateUtils.before(dueTime);
    }

    @Override
    public boolean isAvailableWithdrawNewbie(Long userId) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_ACTIVITY_GOLD.copy().appendKey(userId);
        NewbieActivityGoldInfoDTO newbieActivityGoldInfoDTO = redisStringAdapter.get(keyGenerator, NewbieActivityGoldInfoDTO.class);
        if (null == newbieActivityGoldInfoDTO) {
            return false;
        }
        // The private overload also returns false when createTime is null.
        if (!isAvailableNewbie(newbieActivityGoldInfoDTO.getCreateTime())) {
            return false;
        }
        // The first entry dated today decides the result: true unless it is already HAVE_WITHDRAW.
        // If no entry is dated today, the result is false.
        for (GoldNewbieWithdrawDetailBean goldNewbieWithdrawDetailBean : newbieActivityGoldInfoDTO.getNewbieGoldList()) {
            if (!DateUtils.isToday(goldNewbieWithdrawDetailBean.getDrawDate())) {
                continue;
            }

            return !GoldNewbieWithdrawEnum.HAVE_WITHDRAW.getCode().equals(goldNewbieWithdrawDetailBean.getDrawType());
        }
        return false;
    }

    @Override
    public GoldActivityWithdrawDetailBean getBaseGoldInfo() {
        // Id 7 matches the id that addNewbieChance gives each schedule entry. The gold count and
        // amount come from UserProperties.
        return GoldActivityWithdrawDetailBean.builder()
                .id(7L)
                .goldNum(Long.valueOf(userProperties.getNewbieGoldNum()))
                .amount(new BigDecimal(userProperties.getNewbieGoldAmount()))
                .newbieLabelFlag(true)
                .build();
    }

    /**
     * Applies the same five-day rule as the public overload, but on a createTime the caller has
     * already loaded, and it rejects null.
     */
    private boolean isAvailableNewbie(Date userCreateTime) {
        if (null == userCreateTime) {
            return false;
        } else {
            Date dueTime = DateUtils.addField(userCreateTime, Calendar.DATE, 5);
            return !DateUtils.before(dueTime);
        }
    }

    /**
     * Returns true for every userId.
     */
    @Override
    public Boolean isNewbieForDrawCount(Long userId) {
        userWithdrawProperties.getNewbieWithdrawDrawTimes();
        return true;
    }
}
