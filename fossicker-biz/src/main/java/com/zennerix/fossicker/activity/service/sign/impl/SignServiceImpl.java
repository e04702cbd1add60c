/*
 * Implements daily sign-in on top of a sign log table. The user's current consecutive streak is
 * rebuilt from the log and folded into the configured reward cycle. That streak is then used as a
 * position in the per-day reward list from SignConfig, both to build display DTOs and to price
 * each sign. The sign action itself (signAndInfo) takes a per-user distributed lock, writes a log
 * row, credits the reward through AccountIntegrationService, notifies ActivitySignService, and
 * then rereads the streak to report days and gold and to refresh the user activity cache.
 */
package com.zennerix.fossicker.activity.service.sign.impl;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.ActivitySignLogMapper;
import com.zennerix.fossicker.activity.facade.SignFacadeService;
import com.zennerix.fossicker.activity.facade.model.SignFacadeDto;
import com.zennerix.fossicker.activity.model.DayRewardModel;
import com.zennerix.fossicker.activity.model.dto.SignAndInfoDTO;
import com.zennerix.fossicker.activity.model.dto.SignDaysDto;
import com.zennerix.fossicker.activity.model.dto.SignDto;
import com.zennerix.fossicker.activity.model.dto.SignTodayDTO;
import com.zennerix.fossicker.activity.model.vo.ActivitySignLog;
import com.zennerix.fossicker.activity.service.AccountIntegrationService;
import com.zennerix.fossicker.activity.service.config.SignConfig;
import com.zennerix.fossicker.activity.service.sign.ActivitySignService;
import com.zennerix.fossicker.activity.service.sign.SignService;
import com.zennerix.fossicker.user.facade.UserActivitySignFacadeService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 每日签到的实现
 */
@Service
public class SignServiceImpl implements SignService, SignFacadeService {
    private static final Logger log = LogManager.getLogger(SignServiceImpl.class);

    private final ActivitySignLogMapper signLogMapper;
    private final SequenceCreater sequenceCreater;
    private final SignConfig signConfig;
    private final AccountIntegrationService accountIntegrationService;
    private ActivitySignLogMapper activitySignLogMapper;
    private ActivitySignService activitySignService;
    private UserActivitySignFacadeService userActivitySignFacadeService;
    private DistributedLock distributedLock;

    @Autowired
    public SignServiceImpl(ActivitySignLogMapper signLogMapper,
                           SequenceCreater sequenceCreater,
                           SignConfig signConfig,
                           AccountIntegrationService accountIntegrationService,
                           ActivitySignLogMapper activitySignLogMapper,
                           ActivitySignService activitySignService,
                           UserActivitySignFacadeService userActivitySignFacadeService,
                           DistributedLock distributedLock
    ) {
        this.signLogMapper = signLogMapper;
        this.sequenceCreater = sequenceCreater;
        this.signConfig = signConfig;
        this.accountIntegrationService = accountIntegrationService;
        this.activitySignLogMapper = activitySignLogMapper;
        this.activitySignService = activitySignService;
        this.userActivitySignFacadeService = userActivitySignFacadeService;
        this.distributedLock = distributedLock;
    }

    /**
     * 每日签到规则修改版
     *
     * @param userId 用户id
     * @return 签到信息
     */
    @Override
    @Transactional
    public SignDto signInfo(Long userId) {
        // A null user yields null rather than an exception, so callers must check the result.
        if (null == userId) {
            return null;
        }

        Integer signedDays = getSignedDays(userId);
        // Lists every configured day, marking days up to the streak as signed.
        return convertToSignDto(signConfig.getDayReward(), signedDays);
    }

    /**
     * 每日签到规则插件版
     */
    @Override
    public SignDto signInfoSeven(Long userId) {
        if (null == userId) {
            return null;
        }

        Integer signedDays = getSignedDays(userId);
        // Unlike signInfo, this shows a sliding seven-day window and also fills today's flag and
        // tomorrow's gold.
        return convertToSignDtoSevenDay(signConfig.getDayReward(), signedDays, userId);
    }

    /**
     * 返回当日签到量
     */
    @Override
    public Integer getSignReward(Long userId) {
        if (null == userId) {
            return null;
        }
        Integer signedDays = getSignedDays(userId);
        // Reads the reward entry at the position equal to the streak: a 3-day streak reads index
        // 3, and with no streak it reads index 0.
        DayRewardModel dayRewardModel = signConfig.getDayReward().get(signedDays);
        return dayRewardModel.getReward() + dayRewardModel.getExtraReward();
    }


    /**
     * 判断用户是否签到
     *
     * @param userId 用户ID
     * @param date   查询日期
     * @return 是否签到Flag
     */
    public Boolean didSign(Long userId, Date date) {
        // A log row found for that user and date counts as signed.
        ActivitySignLog activitySignLog = activitySignLogMapper.queryByUserIdAndSignDate(userId, date);
        return !Objects.isNull(activitySignLog);
    }

    /**
     * 获取签到信息
     *
     * @param userId 用户ID
     * @return 签到封装信息
     */
    public SignFacadeDto getSignInfo(Long userId) {
        if (null == userId) {
            return null;
        }
        SignFacadeDto signResultDTO = new SignFacadeDto();

        // getSignedDays counts today once today's log exists, so right after signing the third day
        // in a row with a 7-day cycle this gives 3 and prices index 3.
        Integer signedDays = getSignedDays(userId);
        DayRewardModel dayRewardModel = signConfig.getDayReward().get(signedDays);
        Integer rewardGold = dayRewardModel.getReward() + dayRewardModel.getExtraReward();
        signResultDTO.setSignDays(signedDays);
        signResultDTO.setRewardGold(rewardGold);

        return signResultDTO;
    }


    /**
     * 获取今日签到信息
     *
     * @param userId 用户ID
     * @return 签到封装信息
     */
    @Override
    public SignTodayDTO getTodaySignInfo(Long userId) {
        if (null == userId) {
            return null;
        }

        return SignTodayDTO.builder()
                .signDays(activitySignService.getSignedDay(userId))
                .todaySignFlag(isSignToday(userId))
                .build();
    }

    /**
     * 今日是否已签到
     */
    @Override
    public boolean isSignToday(Long userId) {
        Date date = signLogMapper.querySignLastDate(userId);
        // Both dates are cut to the start of the day, so a sign at any time today gives a
        // difference of zero.
        boolean signedToday = null != date && DateUtils.getDiffSeconed(DateUtils.getClearDate(date), DateUtils.getClearDate(new Date()), false) == 0L;
        if (null == date || !signedToday) {
            return false;
        }
        return true;
    }

    /**
     * 签到执行
     *
     * @param userId 用户ID
     * @return true 签到完成  false 用户已签到
     */
    public boolean signByDay(Long userId) {
        if (null == userId) {
            return false;
        }
        // The streak is read before today's log is inserted, so it does not include today.
        Integer signedDays = getSignedDays(userId);
        Date date = signLogMapper.querySignLastDate(userId);
        boolean signedToday = null != date && DateUtils.getDiffSeconed(DateUtils.getClearDate(date), DateUtils.getClearDate(new Date()), false) == 0L;
        // If the user has already signed, the method returns false without writing anything, and
        // signAndInfo then reports failure.
        if (null != date && signedToday) {
            return false;
        }
        if (log.isDebugEnabled()) {
            log.debug("用户[{}]已连续签到[{}]天，今日未签到，执行签到操作", userId, signedDays);
        }

        // The day being earned: with a 7-day cycle, a streak of 0 gives day 1 and a streak of 2
        // gives day 3.
        Integer signDay = nextSignDayBySignedDays(signedDays);
        DayRewardModel dayRewardModel = signConfig.getDayReward().get(signDay);

        ActivitySignLog signLog = convertToActivitySignLog(userId, dayRewardModel);

        // 签到记录落库
        signLogMapper.addOne(signLog);

        // The amount credited is the one stored on the log, base plus extra, so the log and the
        // account agree.
        accountIntegrationService.rewardSign(userId, signLog.getReward());

        activitySignService.doSign(userId);
        return true;
    }

    /**
     * 返回当日签到量
     */
    public Integer getTodaySignReward(Long userId) {
        // This computes the same day signByDay would pick, without writing; if today is already
        // signed, the streak includes today, so a streak of 3 prices day 4.
        Integer signedDays = getSignedDays(userId);
        Integer signDay = nextSignDayBySignedDays(signedDays);
        DayRewardModel dayRewardModel = signConfig.getDayReward().get(signDay);
        return dayRewardModel.getReward() + dayRewardModel.getExtraReward();
    }

    /**
     * 判断用户签到是否停止
     */
    @Override
    public boolean isStopSigned(Long userId) {
        Date lastSignDate = signLogMapper.querySignLastDate(userId);
        if (Objects.isNull(lastSignDate)) {
            return true;
        }
        // The threshold is the start of yesterday: a last sign at any time yesterday or today
        // keeps the streak going, while one two days ago or earlier returns true.
        Date lastDayClearDate = DateUtils.getClearDate(DateUtils.addField(new Date(), Calendar.DAY_OF_MONTH, -1));
        return DateUtils.before(lastSignDate, lastDayClearDate);
    }

    /**
     * 转换为签到dto 修改版
     *
     * @param dayRewardModels 签到模块
     * @param signedDays      已签天数
     * @return 签到dto
     */
    private SignDto convertToSignDtoSevenDay(List<DayRewardModel> dayRewardModels, Integer signedDays, Long userId) {
        SignDto signDto = new SignDto();
        signDto.setPeriodDays(signConfig.getCircle());
        signDto.setPeriodRewardGold(signConfig.getCircleReward());
        signDto.setSignDays(signedDays);
        signDto.setSignToday(isSignToday(userId));

        List<SignDaysDto> signDaysDtoList = Lists.newArrayList();
        // Picks a seven-slot window of reward indices: a streak of 0–6 shows 1–7, a streak of 7–8
        // shows 8–14, and a streak of 9 or more shows 9–15.
        int begin = signedDays < 7 ? 1 : (signedDays < 9 ? 8 : 9);
        for (int i = begin; i < begin + 7; i++) {
            signDaysDtoList.add(convertToSignDaysDto(signedDays, dayRewardModels.get(i)));
        }
        signDto.setSignDaysDtoList(signDaysDtoList);
        // Tomorrow's slot wraps on 15: a streak of 14 reads index 15, and a streak of 15 reads
        // index 1. The extra reward is added only when that entry has hasExtra set.
        Integer tomorrowGold = dayRewardModels.get(signedDays % 15 + 1).getReward();
        if (dayRewardModels.get(signedDays % 15 + 1).getHasExtra()) {
            tomorrowGold = tomorrowGold + dayRewardModels.get(signedDays % 15 + 1).getExtraReward();
        }
        signDto.setTomorrowGold(tomorrowGold);
        if (!signDto.isSignToday()) {
            // When today is not yet signed, the first unsigned slot in the window is flagged as
            // the one to sign today.
            Optional<SignDaysDto> signDtoOptional = signDaysDtoList.stream().filter(e -> e.getStatus().equals(0)).findFirst();
            signDtoOptional.ifPresent(e -> e.setTodayShowSign(true));
        }
        return signDto;
    }

    /**
     * 转换为签到dto
     *
     * @param dayRewardModels 签到模块
     * @param signedDays      已签天数
     * @return 签到dto
     */
    private SignDto convertToSignDto(List<DayRewardModel> dayRewardModels, Integer signedDays) {
        SignDto signDto = new SignDto();
        signDto.setPeriodDays(signConfig.getCircle());
        signDto.setPeriodRewardGold(signConfig.getCircleReward());
        signDto.setSignDays(signedDays);

        List<SignDaysDto> signDaysDtoList = Lists.newArrayList();
        dayRewardModels.forEach(dayRewardModel -> signDaysDtoList.add(convertToSignDaysDto(signedDays, dayRewardModel)));

        // Entries for day 0 are left out of the display list.
        signDaysDtoList.removeIf(signDaysDto -> 0 == signDaysDto.getDay());
        signDto.setSignDaysDtoList(signDaysDtoList);
        return signDto;
    }

    /**
     * 转换为签到日志
     *
     * @param userId         用户ID
     * @param dayRewardModel 签到日以及奖励日
     * @return 签到日志
     */
    private ActivitySignLog convertToActivitySignLog(Long userId, DayRewardModel dayRewardModel) {
        ActivitySignLog signLog = new ActivitySignLog();

        // The id comes from the sequence generator, and the stored reward is base plus extra.
        signLog.setId(sequenceCreater.nextLongId());
        signLog.setUserId(userId);
        int reward = dayRewardModel.getReward() + dayRewardModel.getExtraReward();
        signLog.setReward(new BigDecimal(reward));

        return signLog;
    }

    /**
     * 转换签到日单元 日 量
     *
     * @param finalSignedDays 已经签到的天数
     * @param dayRewardModel  奖励 大于已签到的是未签到 小于以及签到天数的是已经签到的天数
     * @return 签到日单元单元 日 量
     */
    private SignDaysDto convertToSignDaysDto(Integer finalSignedDays, DayRewardModel dayRewardModel) {
        SignDaysDto signDaysDto = new SignDaysDto();
        signDaysDto.setDay(dayRewardModel.getDay());
        signDaysDto.setHasExtraGolds(dayRewardModel.getHasExtra());
        signDaysDto.setGolds(dayRewardModel.getReward());
        signDaysDto.setExtraGolds(dayRewardModel.getExtraReward());
        // Status is 1 for signed and 0 for unsigned: with a streak of 3, days 1–3 are 1 and day 4
        // onward is 0.
        signDaysDto.setStatus(dayRewardModel.getDay() <= finalSignedDays ? 1 : 0);
        return signDaysDto;
    }

    /**
     * 获取用户当前已连续签到天数，以配置的签到周期（如周期为7天，每7天将重复计算）天数作计算
     * 连续签到天数为周期整数倍且今日已签到时返回周期天数
     *
     * @param userId 用户ID
     * @return 连续签到天数
     */
    private Integer getSignedDays(Long userId) {
        // The loop treats index 0 as the most recent log, so it relies on the mapper returning
        // rows newest first.
        List<ActivitySignLog> signLogs = signLogMapper.listByUserId(userId);
        Integer signedDays = 0;
        Date currentDate = DateUtils.getClearDate(new Date());
        // 判断用户今日是否已经签到
        boolean isSignToday = false;
        // 遍历日志判断用户签到天数
        for (int i = 0; i < signLogs.size(); i++) {
            Date signDate = DateUtils.getClearDate(signLogs.get(i).getCreateTime());
            if (i == 0) {
                // Only the first log decides whether counting starts from today or from yesterday.
                isSignToday = DateUtils.getDiffSeconed(signDate, currentDate, false) == 0L;
            }

            // Log i must fall i days before today if today is signed, or i+1 days before
            // otherwise. For example, logs on today, yesterday and three days ago count 2,
            // stopping at the gap.
            int calDays = isSignToday ? -i : -i - 1;
            Date todaySignDate = DateUtils.addField(currentDate, Calendar.DAY_OF_MONTH, calDays);
            boolean isDateSame = DateUtils.getDiffSeconed(signDate, todaySignDate, false) == 0L;
            if (!isDateSame) {
                break;
            }
            signedDays++;
        }

        if (0 == signedDays) {
            return signedDays;
        }

        // With a 7-day cycle, 14 consecutive days including today returns 7 (the cycle just
        // completed), while 14 days ending yesterday returns 0. Any other count returns its
        // remainder, so 9 returns 2.
        if (0 == signedDays % signConfig.getCircle() && isSignToday) {
            return signConfig.getCircle();
        }
        return signedDays % signConfig.getCircle();
    }

    /**
     * 用户当前已连续签到的天数计算下一次签到的日期
     * 每达到签到周期（如周期为7天，签到天数到达7将自动从第一日重新计算）
     * 如周期为7天，签到天数为7时则下一次签到为第1天
     * 签到天数为2时则为第3天
     *
     * @param signedDays 用户当前已连续签到天数
     * @return 下一次签到日期
     */
    private Integer nextSignDayBySignedDays(Integer signedDays) {
        // A completed cycle restarts at day 1; otherwise the next day is one more than the streak.
        return signedDays.equals(signConfig.getCircle()) ? 1 : signedDays + 1;
    }


    @Override
    @Transactional
    public SignAndInfoDTO signAndInfo(Long userId) {
        if (null == userId) {
            log.error("请求签到接口失败,用户id为空");
            return null;
        }
        // Signs of one user run one at a time, and the lock is let go only when the transaction
        // has ended, so the next sign sees this one's log. A failed reward rolls the log back.
        String lockKey = ActivityRedisKeyConstant.ACTIVITY_SIGN_DAY.copy().appendKey(userId).gen();
        String requestId = sequenceCreater.nextStringId();
        if (!distributedLock.lock(lockKey, requestId)) {
            log.error("请求签到接口失败,签到处理中,用户id:{}", userId);
            return null;
        }
        // The release is registered before any further step, so every later exit, including null
        // returns and exceptions, unlocks on commit or rollback. The registration needs active
        // transaction synchronization, which Spring sets up here through @Transactional and
        // otherwise rejects with IllegalStateException.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCompletion(int status) {
                distributedLock.unlock(lockKey, requestId);
            }
        });
        if (!signByDay(userId)) {
            log.error("请求签到接口失败,用户id:{}", userId);
            return null;
        }
        // This read comes after the insert, so the streak includes today's sign.
        SignFacadeDto signFacadeDto = getSignInfo(userId);
        if (Objects.isNull(signFacadeDto)) {
            log.error("获取签到后签到信息为空,用户id:{}", userId);
            return null;
        }

        // 新用户福利更新
        newbieSignWelfareUpdate(userId, signFacadeDto.getSignDays());

        SignAndInfoDTO signResultDTO = new SignAndInfoDTO();
        signResultDTO.setSignDays(signFacadeDto.getSignDays());
        signResultDTO.setRewardGold(signFacadeDto.getRewardGold());

        return signResultDTO;
    }

    /**
     * 更新用户活动签到缓存
     *
     * @param userId 用户id
     */
    private void newbieSignWelfareUpdate(Long userId, Integer signDays) {
        // Pushes the new streak to the user activity cache.
        userActivitySignFacadeService.updateUserActivityCache(userId, signDays);
    }
}
