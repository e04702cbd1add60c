/*
 * Manages a user's monthly phone-credit redemption record and the video-watching progress it
 * depends on. addTelephoneChargeList reads the configured month rules and looks at the user's
 * latest existing record. Based on that, it asks TelephoneChargeContext to initialise a
 * first-time, next-month or current-month record. seeVideoGainCost counts today's views in a Redis
 * hash under a per-user lock and raises the record's finished-day count when the daily target is
 * reached. addUserSeeVideoDayNum raises that count directly until it equals the needed days. Both
 * methods skip users with no current record or whose record is already used.
 */
package com.zennerix.fossicker.activity.service.telephonecharge.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.config.TelephoneChargeConfig;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.ActivityTelephoneChargeMapper;
import com.zennerix.fossicker.activity.enums.TelephoneChargeStatusEnum;
import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;
import com.zennerix.fossicker.activity.model.TelephoneChargeRuleDTO;
import com.zennerix.fossicker.activity.model.entry.ActivityTelephoneCharge;
import com.zennerix.fossicker.activity.model.enums.InitCostEnum;
import com.zennerix.fossicker.activity.model.param.telephonecharge.InitTelephoneChargeParam;
import com.zennerix.fossicker.activity.service.telephonecharge.impl.strategy.TelephoneChargeContext;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TelephoneChargeFacadeServiceImpl implements TelephoneChargeFacadeService {

    private static final Logger log = LoggerFactory.getLogger(TelephoneChargeFacadeServiceImpl.class);

    private final TelephoneChargeConfig telephoneChargeConfig;
    private final ActivityTelephoneChargeMapper activityTelephoneChargeMapper;
    private final TelephoneChargeContext telephoneChargeContext;
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final SequenceCreater sequenceCreater;
    private final DistributedLock distributedLock;

    @Override
    public void addTelephoneChargeList(Long userId, Byte source) {
        // The use-rule config is a JSON object parsed into a raw Map. A null result stops
        // initialisation with an error log.
        Map useRuleMap = JSONObject.parseObject(telephoneChargeConfig.getUseRule(), Map.class);
        if (Objects.isNull(useRuleMap)) {
            log.error("apollo发放规则未配置，请配置发放规则activity.config.telephonecharge.use-rule");
            return;
        }
        TelephoneChargeRuleDTO telephoneChargeRuleDTO = new TelephoneChargeRuleDTO();
        // 最新规则
        for (int month = 1; month <= telephoneChargeConfig.getMonth(); month++) {
            if (!Objects.isNull(useRuleMap.get(month))) {
                telephoneChargeRuleDTO = JSONObject.parseObject(JSON.toJSONString(useRuleMap.get(month)), TelephoneChargeRuleDTO.class);
            } else {
                break;
            }
        }
        // 初始化兑换列表公共参数
        InitTelephoneChargeParam build = InitTelephoneChargeParam.builder()
                .userId(userId)
                .source(source)
                .lastTelephoneChargeRule(telephoneChargeRuleDTO)
                .useRuleMap(useRuleMap)
                .build();
        // The user's latest existing record decides which initialisation type runs, and having
        // none means first-time initialisation.
        ActivityTelephoneCharge lastMonthExistData = activityTelephoneChargeMapper.getLastMonthExistData(userId);
        if (Objects.isNull(lastMonthExistData)) {
            // 首次初始化话费
            build.setType(InitCostEnum.FIRST_INIT.getType());
            telephoneChargeContext.initTelephoneCharge(build);
            return;
        }
        Date currDate = new Date();
        // 进入下个月
        if (currDate.getTime() <= lastMonthExistData.getUseStartDate().getTime()) {
            build.setType(InitCostEnum.EXIST_NEXT_MONTH.getType());
            build.setLastTelephoneCharge(lastMonthExistData);
            telephoneChargeContext.initTelephoneCharge(build);
            return;
        }
        // 当前时间晚于本月兑换的有效时间，则初始化
        if (currDate.getTime() >= lastMonthExistData.getUseEndDate().getTime()) {
            build.setType(InitCostEnum.EXIST_CURR_MONTH.getType());
            telephoneChargeContext.initTelephoneCharge(build);
        }
    }

    public void seeVideoGainCost(Long userId) {
        Date currDate = new Date();
        ActivityTelephoneCharge activityTelephoneCharge = activityTelephoneChargeMapper.getCurrMonthTelephoneChargeByUserId(userId, currDate);
        if (Objects.isNull(activityTelephoneCharge)) {
            log.warn("看视频得话费回调根本没这个用户的话费列表，userId={},date={}", userId, currDate);
            return;
        }
        if (Objects.equals(activityTelephoneCharge.getStatus(), TelephoneChargeStatusEnum.USED.getStatus())) {
            log.warn("看视频得话费回调，这个用户的话费列表这个月已经使用过了，activityTelephoneCharge={}", activityTelephoneCharge);
            return;
        }
        // 第一个月不需要看视频直接返回
        if (activityTelephoneCharge.getFirstMonth()) {
            log.warn("第一个月 不需要看视频，activityTelephoneCharge={}", activityTelephoneCharge);
            return;
        }
        // A fresh request id is the lock owner, so the unlock below removes only this call's lock.
        String requestId = sequenceCreater.nextStringId();
        String lockKey = ActivityRedisKeyConstant.ADD_SEE_VIDEO_LOCK.copy().appendKey(userId).gen();
        // A second callback for the same user while the 2-second lock is held is dropped, and its
        // view is not counted.
        if (!distributedLock.lock(lockKey, requestId, 2, TimeUnit.SECONDS)) {
            log.warn("回调增加用户看视频次数过于频繁");
            return;
        }
        // The key is the see-video count prefix plus today's formatted date, and the hash field is
        // the user id.
        KeyGenerator key = builderRedisKey().appendKey(DateUtils.formatDate(currDate));
        int todaySeeVideoNum = 0;
        Integer num = redisHashMapAdapter.get(key, userId.toString(), Integer.class);

        // The first view of the day stores 1 and sets a one-day expiry. Later views write num + 1
        // without touching the expiry.
        if (Objects.isNull(num)) {
            redisHashMapAdapter.put(key, userId.toString(), 1);
            redisHashMapAdapter.expire(key, TimeUnit.DAYS.toSeconds(1));
            todaySeeVideoNum = 1;
        } else {
            redisHashMapAdapter.put(key, userId.toString(), num + 1);
            todaySeeVideoNum = num + 1;
        }
        // Exact equality means the finished-day count rises at most once per day, on the view that
        // reaches the daily target. For example, a target of 3 updates on the third view but not
        // on the fourth.
        if (todaySeeVideoNum == activityTelephoneCharge.getTodayNum()) {
            activityTelephoneChargeMapper.updateFinishDayNum(activityTelephoneCharge.getId());
        }
        distributedLock.unlock(lockKey, requestId);
    }

    public void addUserSeeVideoDayNum(Long userId) {
        Date currDate = new Date();
        ActivityTelephoneCharge activityTelephoneCharge = activityTelephoneChargeMapper.getCurrMonthTelephoneChargeByUserId(userId, currDate);
        if (Objects.isNull(activityTelephoneCharge)) {
            log.warn("addUserSeeVideoDayNum根本没这个用户的话费列表，userId={},date={}", userId, currDate);
            return;
        }
        if (Objects.equals(activityTelephoneCharge.getStatus(), TelephoneChargeStatusEnum.USED.getStatus())) {
            log.warn("看视频得话费回调，这个用户的话费列表这个月已经使用过了，activityTelephoneCharge={}", activityTelephoneCharge);
            return;
        }
        // 已完成所需天数则不再累加
        if (Objects.equals(activityTelephoneCharge.getFinishDayNum(), activityTelephoneCharge.getNeedDayNum())) {
            return;
        }
        activityTelephoneChargeMapper.updateFinishDayNum(activityTelephoneCharge.getId());
    }

    private KeyGenerator builderRedisKey() {
        return ActivityRedisKeyConstant.COST_SEE_VIDEO_NUM.copy();
    }

    public TelephoneChargeFacadeServiceImpl(TelephoneChargeConfig telephoneChargeConfig,
                                            ActivityTelephoneChargeMapper activityTelephoneChargeMapper,
                                            TelephoneChargeContext telephoneChargeContext,
                                            RedisHashMapAdapter redisHashMapAdapter,
                                            SequenceCreater sequenceCreater,
                                            DistributedLock distributedLock) {
        this.telephoneChargeConfig = telephoneChargeConfig;
        this.activityTelephoneChargeMapper = activityTelephoneChargeMapper;
        this.telephoneChargeContext = telephoneChargeContext;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.sequenceCreater = sequenceCreater;
        this.distributedLock = distributedLock;
    }
}
