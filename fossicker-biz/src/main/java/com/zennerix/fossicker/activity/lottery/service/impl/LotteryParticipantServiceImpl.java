/*
 * Lets users and simulated "virtual" users join lottery phases, tracking counts, chances and
 * history mostly in Redis. addParticipant validates a request once without a lock and again under
 * a per-phase distributed lock, then addHistory consumes a chance, bumps the phase's Redis join
 * counter, derives the ticket code from it, updates the phase row, inserts a participant row and
 * may start the draw. Per-user draw chances live in a counter key plus a "next chance" marker key:
 * getChances, decrementChances and getNextChanesSeconds read and write that pair. addVirtualUser
 * builds a random batch of virtual users per half-hour window and joins each once its random time
 * has come. Join-history maps are rebuilt from the database on a cache miss and kept for 48 hours.
 */
package com.zennerix.fossicker.activity.lottery.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.lottery.LotteryParticipantMapper;
import com.zennerix.fossicker.activity.domain.lottery.LotteryPhaseMapper;
import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.activity.lottery.config.LotteryJoinStatus;
import com.zennerix.fossicker.activity.lottery.config.LotteryPhaseStatus;
import com.zennerix.fossicker.activity.lottery.service.LotteryDrawService;
import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.fossicker.activity.lottery.service.LotteryPhaseService;
import com.zennerix.fossicker.activity.lottery.timer.DrawChanceResetTimer;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryChanceDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryHistoryDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryParticipantDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseJoinDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryDrawParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.activity.model.vo.lottery.JoinHistoryBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryParticipantBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryPhaseBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryVirtaulUserBean;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.model.entity.VirtualUserBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.schedule.ScheduleService;
import com.zennerix.newidea.component.schedule.builder.OnceTaskBuilder;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

/**
 * 活动参与
 */
@Service
public class LotteryParticipantServiceImpl extends BaseService implements LotteryParticipantService,
        ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(LotteryParticipantServiceImpl.class);
    /**
     * 48 hours; TTL of the per-user join-history hash rebuilt in loadJoinHistoryMap.
     */
    private static final Long HISTORY_EXPIRED_SECONDS = 172800L;
    /**
     * Per phase, per day limit for real users, checked in validate against the hash counted up in
     * execJoinCache.
     */
    private static final int MAX_JOIN_TIMES = 3;
    private final ActivityProperties activityProperties;
    private final DistributedLock distributedLock;
    private final LotteryPhaseService lotteryPhaseService;
    private final LotteryParticipantMapper lotteryParticipantMapper;
    private final RedisStringAdapter redisStringAdapter;
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final UserInfoFacadeService userInfoFacadeService;
    private final LotteryPhaseMapper lotteryPhaseMapper;
    private final VirtualUserFacadeService virtualUserFacadeService;
    /**
     * Not injected; getLotteryDrawService looks it up on first use.
     */
    private LotteryDrawService lotteryDrawService;
    /**
     * Optional; pushNotify schedules nothing when no ScheduleService bean exists.
     */
    @Autowired(required = false)
    private ScheduleService scheduleService;
    private final DrawChanceResetTimer drawChanceResetTimer;
    /**
     * Filled by setApplicationContext; getLotteryDrawService needs it set before first use.
     */
    private ApplicationContext applicationContext;
    private final PointReportFacadeService pointReportFacadeService;

    @Autowired
    public LotteryParticipantServiceImpl(ActivityProperties activityProperties, DistributedLock distributedLock,
                                         LotteryPhaseMapper lotteryPhaseMapper, LotteryPhaseService lotteryPhaseService,
                                         LotteryParticipantMapper lotteryParticipantMapper, RedisStringAdapter redisStringAdapter,
                                         RedisHashMapAdapter redisHashMapAdapter, UserInfoFacadeService userInfoFacandeService,
                                         VirtualUserFacadeService virtualUserFacadeService, DrawChanceResetTimer drawChanceResetTimer,
                                         PointReportFacadeService pointReportFacadeService) {
        this.activityProperties = activityProperties;
        this.distributedLock = distributedLock;
        this.lotteryPhaseService = lotteryPhaseService;
        this.lotteryParticipantMapper = lotteryParticipantMapper;
        this.redisStringAdapter = redisStringAdapter;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.userInfoFacadeService = userInfoFacandeService;
        this.lotteryPhaseMapper = lotteryPhaseMapper;
        this.virtualUserFacadeService = virtualUserFacadeService;
        this.drawChanceResetTimer = drawChanceResetTimer;
        this.pointReportFacadeService = pointReportFacadeService;
    }

    /**
     * Fetches the draw service from the Spring context on the first call and reuses the cached
     * reference afterwards.
     */
    private LotteryDrawService getLotteryDrawService() {
        if (lotteryDrawService == null) {
            lotteryDrawService = applicationContext.getBean(LotteryDrawService.class);
        }
        return lotteryDrawService;
    }

    @Override
    public LotteryPhaseJoinDTO addParticipant(LotteryDrawParam param) {
        // The phase is loaded once, so the second validate below sees the same phase snapshot but
        // fresh Redis counts.
        LotteryPhaseDetailDTO phase = lotteryPhaseService.loadCache(param.getPhaseId());
        // Cheap rejection before taking the lock; returns null when the join is allowed.
        LotteryPhaseJoinDTO res = validate(param, phase);
        if (null != res) {
            log.debug("参与失败：{},请求参数：{}", JSON.toJSONString(res), param);
            return res;
        }
        String resource = String.valueOf(param.getPhaseId());
        // Identifies this caller's hold on the lock and is passed again to unlock.
        String requestId = nextSequence().toString();
        if (distributedLock.lock(resource, requestId)) {
            try {
                // Repeated under the lock because another join may have used the last slot, chance
                // or daily attempt since the first check.
                res = validate(param, phase);
                if (null != res) {
                    log.debug("参与失败：{},请求参数：{}", JSON.toJSONString(res), param);
                    return res;
                }
                String lotteryCode = addHistory(param, phase, resource, requestId);
                return LotteryPhaseJoinDTO.builder().status(LotteryJoinStatus.SUCCESS.getCode())
                        .tooltipMsg("获得一张夺宝劵").lotteryCode(lotteryCode).build();
            } finally {
                distributedLock.unlock(resource, requestId);
            }
        } else {
            log.warn("重复点击参加活动：{}", param);
            return LotteryPhaseJoinDTO.builder().status(LotteryJoinStatus.SUCCESS.getCode())
                    .lotteryCode("").build();
        }
    }

    @Override
    public void addVirtualUser(Long phaseId) {
        // One cached batch per phase and half-hour window, e.g. phase 8 at 14:45 on day 7 uses the
        // suffix "71430".
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_TEMP_VIRTUAL_KEY.copy().appendKey(phaseId).appendKey(getHalfHourKey());
        List<LotteryVirtaulUserBean> virtualUsers;
        if (redisStringAdapter.hasKey(key)) {
            TypeReference<List<LotteryVirtaulUserBean>> typeReference = new TypeReference<List<LotteryVirtaulUserBean>>() {
            };
            virtualUsers = redisStringAdapter.get(key, typeReference);
        } else {
            // Minutes left in the current half hour: at minute 47, 47 % 30 = 17, so 13.
            int currentMin = 30 - DateUtils.getField(new Date(), Calendar.MINUTE) % 30;
            // Scales the configured bounds to the time left, e.g. min 6 and max 30 with 13 minutes
            // left give nextInt(2, 13), so 2 to 12 users (upper bound exclusive).
            int randomNum = RandomUtils.nextInt(activityProperties.getVirtualMinNum() * currentMin / 30, activityProperties.getVirtualMaxNum() * currentMin / 30);
            // Scaled bounds can both fall to 0, so at least one virtual user is always requested.
            if (randomNum < 1) {
                randomNum = 1;
            }
            List<VirtualUserBean> sourceVirtualUsers = virtualUserFacadeService.listVirtualUser(randomNum);
            virtualUsers = sourceVirtualUsers.stream().map(user -> LotteryVirtaulUserBean.builder()
                    .addTime(getRandomDate())
                    .headImg(user.getHeadImg())
                    .sex(user.getSex())
                    .nickname(user.getNickname())
                    .id(user.getId())
                    .build()).collect(Collectors.toList());
            redisStringAdapter.set(key, virtualUsers, 1800L);
        }
        // Ascending by scheduled time; the difference fits in an int because all times lie within
        // one half hour.
        virtualUsers.sort((u1, u2) -> (int) (u1.getAddTime().getTime() - u2.getAddTime().getTime()));
        // Copy so users can be removed while iterating the original list.
        List<LotteryVirtaulUserBean> afterJoin = Lists.newArrayList();
        afterJoin.addAll(virtualUsers);
        virtualUsers.forEach(user -> {
            // Each user passing DateUtils.before on its addTime joins as virtual, which skips the
            // daily-limit and chance checks in validate, and is dropped from the list written
            // back, so it joins only once.
            if (DateUtils.before(user.getAddTime())) {
                addParticipant(LotteryDrawParam.builder()
                        .virtaulUser(user)
                        .virtual(true)
                        .phaseId(phaseId)
                        .userId(user.getId())
                        .lastVirtual(false)
                        .build());
                afterJoin.remove(user);
            }
        });
        // Stores only the users not yet joined, renewing the 1800-second TTL.
        redisStringAdapter.set(key, afterJoin, 1800L);
    }

    /**
     * Picks a random instant between now and the next half-hour boundary, the addTime of a
     * generated virtual user.
     */
    private Date getRandomDate() {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();// 获取时间
        calendar.setTime(now);//设置时间
        Calendar afterHalfHour = Calendar.getInstance();// 获取时间
        afterHalfHour.setTime(now);//设置时间
        afterHalfHour.set(Calendar.SECOND, 0);
        afterHalfHour.set(Calendar.MILLISECOND, 0);
        int minute = afterHalfHour.get(Calendar.MINUTE);
        // Boundary: minute 30 of this hour, or minute 0 of the next; seconds and millis are zeroed
        // first, so it is always after now.
        if (minute >= 30) {
            afterHalfHour.set(Calendar.MINUTE, 0);
            afterHalfHour.add(Calendar.HOUR, 1);
        } else {
            afterHalfHour.set(Calendar.MINUTE, 30);
        }
        // E.g. at 14:47:10.500 the boundary is 15:00:00.000 and the gap is 769500 ms; at most
        // 1800000 ms, so the int cast holds.
        int diffMillSeconds = (int) (afterHalfHour.getTimeInMillis() - calendar.getTimeInMillis());
        calendar.add(Calendar.MILLISECOND,
                RandomUtils.nextInt(0, diffMillSeconds));
        return calendar.getTime();
    }

    /**
     * Builds day-of-month plus hour plus "00" or "30" without padding, e.g. day 7 at 09:15 gives
     * "7900".
     */
    private String getHalfHourKey() {
        Calendar calendar = Calendar.getInstance();// 获取时间
        calendar.setTime(new Date());//设置时间
        int minute = calendar.get(Calendar.MINUTE);
        String key = calendar.get(Calendar.DATE) + "" + calendar.get(Calendar.HOUR_OF_DAY);
        if (minute >= 30) {
            key += "30";
        } else {
            key += "00";
        }
        return key;
    }

    /**
     * 夺宝参与验证
     */
    private LotteryPhaseJoinDTO validate(LotteryDrawParam param, LotteryPhaseDetailDTO phase) {
        if (!param.getVirtual()) {
            //1、是否达到当天参与上限
            int joinTimes = getTodayJoinTimes(param.getUserId(), param.getPhaseId());
            if (joinTimes >= MAX_JOIN_TIMES) {
                return LotteryPhaseJoinDTO.builder()
                        .status(LotteryJoinStatus.MAX_TIMES.getCode())
                        .tooltipMsg("每期活动每天只能参加三次").build();
            }
            //2、参与机会还有么
            long chances = getChances(param.getUserId());
            if (chances <= 0) {
                return LotteryPhaseJoinDTO.builder()
                        .tooltipMsg("本阶段的抽奖次数已用完")
                        .status(LotteryJoinStatus.LACK.getCode())
                        .nextChanceSeconds(getNextChanesSeconds(param.getUserId()))
                        .build();
            }
        }
        //3、活动参与已结束
        long joinNum = getJoinNum(phase.getPhaseId());
        // Refuses unless lastVirtual when the phase is not running or at most one slot remains:
        // conditionNum 100 and joinNum 99 is refused, so ordinary joins stop at conditionNum - 1.
        boolean joinCondition = !param.getLastVirtual() && (phase.getStatus() != LotteryPhaseStatus.GOING.getCode()
                || phase.getConditionNum() - joinNum<=1);
        if (joinCondition) {
            LotteryPhaseJoinDTO res = LotteryPhaseJoinDTO.builder().status(LotteryJoinStatus.FINISH.getCode()).build();
            // Points the user to the phase referenced by lastPhaseId when there is one.
            if (phase.getLastPhaseId() != null) {
                res.setTooltipMsg("来晚咯，活动已结束，参加下一期吧");
                res.setLastPhaseId(phase.getLastPhaseId());
            } else {
                res.setTooltipMsg("来晚咯，活动已结束，参加其他抽奖吧");
            }
            return res;
        }
        return null;
    }

    /**
     * Records one join; runs only while addParticipant holds the lock for resource and requestId,
     * and releases that lock itself.
     */
    private String addHistory(LotteryDrawParam param, LotteryPhaseDetailDTO phase, String resource, String requestId) {
        if (!param.getVirtual()) {
            //扣除抽奖次数
            decrementChances(param.getUserId());
        }
        //执行参与操作
        long joinNum = execJoinCache(param);
        // Code is the configured prefix plus the join order, e.g. prefix 10000000 and join 42 give
        // "10000042".
        String joinCode = createLotteryCode(joinNum);
        log.debug("参与参数：{},奖券号码:{}，参与人数：{}", param, joinCode, joinNum);
        //修改参与人数
        LotteryPhaseBean modifyPhase = LotteryPhaseBean.builder()
                .id(param.getPhaseId())
                .participantNum((int) joinNum)
                .build();
        // Mirrors the Redis counter into the phase row; only the fields set here are updated.
        lotteryPhaseMapper.updateByPrimaryKeySelective(modifyPhase);
        LotteryParticipantBean entity;
        if (param.getVirtual()) {
            // Virtual entries take time, name and avatar from the cached virtual user; userType
            // stores the virtual flag.
            entity = LotteryParticipantBean.builder()
                    .id(nextId())
                    .code(joinCode)
                    .createTime(param.getVirtaulUser().getAddTime())
                    .phaseId(param.getPhaseId())
                    .userId(param.getUserId())
                    .userName(param.getVirtaulUser().getNickname())
                    .userHead(param.getVirtaulUser().getHeadImg())
                    .userType(param.getVirtual())
                    .build();
        } else {
            // Real users' name and avatar come from the user service at join time.
            UserInfoDto userInfo = userInfoFacadeService.getUserById(param.getUserId());
            entity = LotteryParticipantBean.builder()
                    .id(nextId())
                    .code(joinCode)
                    .createTime(new Date())
                    .phaseId(param.getPhaseId())
                    .userId(param.getUserId())
                    .userName(userInfo.getNickName())
                    .userHead(userInfo.getHeadImg())
                    .userType(param.getVirtual())
                    .build();
        }
        lotteryParticipantMapper.insert(entity);
        //清除缓存
        lotteryPhaseService.cleanCache(phase.getPhaseId());
        //解锁
        distributedLock.unlock(resource, requestId);
        log.debug("活动参与情况，参与人数：{}，预计开奖人数：{},请求参数：{}", joinNum,
                phase.getConditionNum(), param);
        // Triggered by the join that reaches conditionNum - 1, e.g. the 99th of 100; lastVirtual
        // joins never trigger it.
        if (!param.getLastVirtual() && joinNum == phase.getConditionNum() - 1) {
            getLotteryDrawService().doDraw(param.getPhaseId(), phase.getTitle());
        }
        report(param);
        return joinCode;
    }

    /**
     * Sends a point event for real users only, tagged with the phase id and user id.
     */
    private void report(LotteryDrawParam param) {
        if (param.getVirtual()) {
            return;
        }
        pointReportFacadeService.add(PointParam.build(param).e("3034").ev("102." +
                param.getPhaseId()).put("uid", String.valueOf(param.getUserId())));
    }

    private long getJoinNum(Long phaseId) {
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_PHASE_NUM_KEY.copy().appendKey(phaseId);
        return redisStringAdapter.getLong(key);
    }

    /**
     * 维护参与人数缓存
     */
    private long execJoinCache(LotteryDrawParam param) {
        String phaseIdStr = String.valueOf(param.getPhaseId());
        // 增加活动人数
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_PHASE_NUM_KEY.copy().appendKey(param.getPhaseId());
        // Atomic Redis increment, so each join under the lock gets a distinct, consecutive number
        // starting at 1.
        long joinNum = redisStringAdapter.increment(key);
        if (!param.getVirtual()) {
            //处理用户历史记录
            KeyGenerator userJoinKey = ActivityRedisKeyConstant.LOTTERY_JOIN_HISTORY_KEY.copy().appendKey(param.getUserId());
            Integer times;
            // Updated only if the history hash already exists; a missing hash is rebuilt from the
            // database by loadJoinHistoryMap.
            if (redisHashMapAdapter.hasKey(userJoinKey)) {
                times = redisHashMapAdapter.get(userJoinKey, phaseIdStr, Integer.class);
                if (times == null) {
                    times = 0;
                }
                times++;
                redisHashMapAdapter.put(userJoinKey, phaseIdStr, times);
            }
            //处理当天的次数
            KeyGenerator todayJoinKey = buildTodayJoinKey(param.getUserId());
            times = redisHashMapAdapter.get(todayJoinKey, phaseIdStr, Integer.class);
            if (times == null) {
                times = 0;
            }
            times++;
            redisHashMapAdapter.put(todayJoinKey, phaseIdStr, times);
            // TTL from DateUtils.getCurSeconds(), which getChangeExpiredSeconds and pushNotify
            // treat as the time left until the daily reset.
            redisHashMapAdapter.expire(todayJoinKey, DateUtils.getCurSeconds());
        }
        return joinNum;
    }

    private String createLotteryCode(Long participantNum) {
        long codeValue = activityProperties.getCodePrefix() + participantNum;
        return String.valueOf(codeValue);
    }

    /**
     * 扣除用户的可用抽奖次数
     *
     * @param userId 用户ID
     */
    private void decrementChances(Long userId) {
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_DRAW_CHANCE_KEY.copy().appendKey(userId);
        if (redisStringAdapter.hasKey(key)) {
            KeyGenerator nextChanceSeconds = ActivityRedisKeyConstant.LOTTERY_NEXT_CHANCE_KEY.copy().appendKey(userId);
            long afterDecrement = redisStringAdapter.decrement(key);
            if (afterDecrement == 0L) {
                //次数用完则记录下次恢复抽奖机会的时间
                long resetSeconds = getChangeExpiredSeconds();
                // E.g. loopSeconds 3600 and ten hours left in the day: the reset is now + 3600 and
                // the marker lives 3600 seconds.
                long expiredSeconds = resetSeconds - (System.currentTimeMillis() / 1000);
                redisStringAdapter.set(nextChanceSeconds, resetSeconds, expiredSeconds);
                //发起提示通知
                pushNotify(userId, resetSeconds);
            } else if (afterDecrement < 0L) {
                // Only logged when the marker still exists; the counter is left negative.
                if (redisStringAdapter.hasKey(nextChanceSeconds)) {
                    log.error("调用了扣除抽奖次数方法，但是次数已为负数，逻辑错误，用户ID：{}", userId);
                }
            }
        } else {
            // First use with no counter: starts at maxChances minus the chance consumed by this
            // join.
            long chances = activityProperties.getMaxChances() - 1;
            redisStringAdapter.set(key, chances);
            redisStringAdapter.expire(key, DateUtils.getCurSeconds());
        }
    }

    /**
     * Skipped when the reset is less than loopSeconds away, which happens only when
     * getChangeExpiredSeconds chose the daily reset over loopSeconds.
     */
    private void pushNotify(Long userId, long nextChanceSeconds) {
        log.debug("用户[{}]抽奖次数已用完，距离下次抽奖：{}", userId, nextChanceSeconds);
        if (nextChanceSeconds - System.currentTimeMillis() / 1000 < activityProperties.getLoopSeconds()) {
            log.info("零点的抽奖机会重置不产生推送,userId:{},nextChanceSeconds:{}", userId, nextChanceSeconds);
            return;
        }
        if (null != scheduleService) {
            // The task fires at the reset time and passes the userId to DrawChanceResetTimer.
            Date fireDate = new Date(nextChanceSeconds * 1000);
            scheduleService.push(OnceTaskBuilder.builder(fireDate, drawChanceResetTimer)
                                     .callbackParam(userId)
                                     .taskName("resetChances_" + userId)
                                     .author("dev_author")
                                     .description("通知用户抽奖次数已重置")
                                     .build());
        }
    }

    /**
     * Returns 0 while the next-chance marker exists; once it expires a counter at 0 or less, or a
     * missing one, is reset to maxChances with the daily TTL.
     */
    private long getChances(Long userId) {
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_DRAW_CHANCE_KEY.copy().appendKey(userId);
        KeyGenerator nextChanceSeconds = ActivityRedisKeyConstant.LOTTERY_NEXT_CHANCE_KEY.copy().appendKey(userId);
        if (redisStringAdapter.hasKey(key)) {
            if (redisStringAdapter.hasKey(nextChanceSeconds)) {
                return 0L;
            }
            long chances = redisStringAdapter.getLong(key);
            if (chances > 0) {
                return chances;
            }
        }
        redisStringAdapter.set(key, activityProperties.getMaxChances());
        redisStringAdapter.expire(key, DateUtils.getCurSeconds());
        return activityProperties.getMaxChances();
    }

    /**
     * Converts the stored reset time into seconds from now; a stored 0 is returned unchanged.
     */
    private long getNextChanesSeconds(Long userId) {
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_NEXT_CHANCE_KEY.copy().appendKey(userId);
        long expiredTime = redisStringAdapter.getLong(key);
        if (expiredTime == 0) {
            return expiredTime;
        }
        return expiredTime - (System.currentTimeMillis() / 1000);
    }

    /**
     * Epoch seconds of the next chance reset: now plus the shorter of loopSeconds and the time
     * left until the daily reset.
     */
    private long getChangeExpiredSeconds() {
        long maxLoopSeconds = activityProperties.getLoopSeconds();
        long lastSeconds = DateUtils.getCurSeconds();
        return Math.min(maxLoopSeconds, lastSeconds) + (System.currentTimeMillis() / 1000);
    }

    private Integer getTodayJoinTimes(Long userId, Long phaseId) {
        KeyGenerator key = buildTodayJoinKey(userId);
        Integer times = redisHashMapAdapter.get(key, phaseId.toString(), Integer.class);
        if (times == null) {
            return 0;
        }
        return times;
    }

    private KeyGenerator buildTodayJoinKey(Long userId) {
        return ActivityRedisKeyConstant.LOTTERY_JOIN_TODAY_KEY.copy().appendKey(DateUtils.formatDate(new Date())).appendKey(userId);
    }

    @Override
    public Map<String, Integer> loadJoinHistoryMap(Long userId, Long phaseId) {
        KeyGenerator key = ActivityRedisKeyConstant.LOTTERY_JOIN_HISTORY_KEY.copy().appendKey(userId);
        Map<String, Integer> res = Maps.newHashMap();
        String phaseIdStr = null == phaseId ? null : String.valueOf(phaseId);
        if (!redisHashMapAdapter.hasKey(key)) {
            Map<String, Integer> tempMap = Maps.newHashMap();
            // Cache miss: counts per phase are loaded from the participant table.
            List<JoinHistoryBean> histories = lotteryParticipantMapper.getUserJoinHistory(userId);
            histories.forEach(item -> tempMap.put(String.valueOf(item.getPhaseId()), item.getCount()));
            if (tempMap.size() == 0) {
                // Placeholder so a user with no history still gets a stored hash and the next call
                // hits the cache; callers ignoring counts below 1 skip it.
                tempMap.put("-1", -1);
            }
            redisHashMapAdapter.putAll(key, tempMap);
            redisHashMapAdapter.expire(key, HISTORY_EXPIRED_SECONDS);
            if (null != phaseId) {
                res.put(phaseIdStr, tempMap.get(phaseIdStr));
            } else {
                res.putAll(tempMap);
            }
        } else {
            if (null != phaseId) {
                Integer count = redisHashMapAdapter.get(key, phaseIdStr, Integer.class);
                res.put(phaseIdStr, count);
            } else {
                // Full cached map, including the placeholder entry when present.
                res = redisHashMapAdapter.entries(key, Integer.class);
            }
        }
        return res;
    }

    @Override
    public PageWarper<LotteryParticipantDTO> getParticipantList(LotteryPhaseQueryParam param) {
        if (null == param) {
            // A null query falls back to default paging.
            param = new LotteryPhaseQueryParam();
        }
        List<LotteryParticipantDTO> result = lotteryParticipantMapper.getParticipantByPage(param);
        return new PageWarper<>(result);
    }

    @Override
    public LotteryChanceDTO getUserChance(Long userId) {
        return LotteryChanceDTO.builder()
                .maxChances((int) activityProperties.getMaxChances())
                .nextChanceSeconds(getNextChanesSeconds(userId))
                .residueChances((int) getChances(userId))
                .build();
    }

    @Override
    public PageWarper<LotteryHistoryDTO> getHistoryPhaseList(LotteryQueryParam param) {
        // Join counts from the cached history map are copied onto each page item; missing and
        // non-positive counts, such as the placeholder, are skipped.
        List<LotteryHistoryDTO> result = lotteryParticipantMapper.getUserHistoryByPage(param);
        Map<String, Integer> userJoinHistories = loadJoinHistoryMap(param.getUserId(), null);
        for (LotteryDTO item : result) {
            Integer joinTimes = userJoinHistories.get(String.valueOf(item.getPhaseId()));
            if (null != joinTimes && joinTimes > 0) {
                item.setTimes(joinTimes);
            }
        }
        return new PageWarper<>(result);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
