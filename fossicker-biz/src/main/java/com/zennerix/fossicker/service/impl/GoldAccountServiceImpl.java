/*
 * Tracks each user's daily gold and in-app time in Redis hashes whose key ends in today's date
 * formatted without delimiters and whose field is the user id. It also serves paged gold flow
 * lists and a sharded summary of yesterday's gold. Reported time, in milliseconds, is added to the
 * day's time counter only for accepted users. Today's total adds the gold counter to that time
 * converted at the configured rate and capped at the daily maximum. Rates, the cap and the SMS
 * threshold are read from UserGoldProperties on each call.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.config.UserGoldProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.GoldAccountService;
import com.zennerix.fossicker.user.domain.UserGoldFlowMapper;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.entity.UserGoldFlowBean;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.user.model.param.ReportLiveTimeParam;
import com.zennerix.fossicker.user.model.vo.YesterdayGoldFlowBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.inner.IntervalMap;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GoldAccountServiceImpl implements GoldAccountService {

    private static final Logger log = LoggerFactory.getLogger(GoldAccountServiceImpl.class);

    private final UserGoldFlowMapper userGoldFlowMapper;

    private final RedisHashMapAdapter redisHashMapAdapter;

    private final UserGoldProperties userGoldProperties;

    private final RedisSetAdapter redisSetAdapter;

    @Autowired
    public GoldAccountServiceImpl(UserGoldFlowMapper userGoldFlowMapper, RedisHashMapAdapter redisHashMapAdapter, UserGoldProperties userGoldProperties,
                                  RedisSetAdapter redisSetAdapter) {
        this.userGoldFlowMapper = userGoldFlowMapper;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.userGoldProperties = userGoldProperties;
        this.redisSetAdapter = redisSetAdapter;
    }

     @Override
    public Long getUserTodayGoldCache(Long userId) {
        // A new day gives a new key, so the count starts again each day. A user with no field yet
        // counts as 0.
        KeyGenerator keyGenerator = UserRedisKeyConstant.USER_TODAY_GOLD.copy().appendKey(DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date()));
        Long goldNum = redisHashMapAdapter.getLong(keyGenerator, userId.toString());
        if (goldNum == null) {
            goldNum = 0L;
        }
        return getUserTodayLiveTimeGoldNum(userId) + goldNum;
    }

    @Override
    public Long getUserTodayLiveTimeGoldNum(Long userId) {
        Long liveTime = getLiveTime(DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date()), userId);
        if (liveTime == null) {
            liveTime = 0L;
        }
        // Milliseconds are multiplied by the rate, then divided by 1000 with truncation. For
        // example, 95,500 ms at rate 2 gives 191,000 / 1000 = 191, which is then lowered to the
        // daily cap if it exceeds it.
        long liveGold = liveTime * getLiveTimeToGoldRate() / 1000;
        if (liveGold > getMaxLiveTimeGold()) {
            liveGold = getMaxLiveTimeGold();
        }
        return liveGold;
    }

    @Override
    public int getLiveTimeToGoldRate() {
        return userGoldProperties.getLiveTimeToGoldRate();
    }

    @Override
    public int getMaxLiveTimeGold() {
        return userGoldProperties.getMaxDayLiveTimeGold();
    }

    @Override
    public int getGoldToCashRate() {
        return userGoldProperties.getGoldToCashTate();
    }

    @Override
    public List<YesterdayGoldFlowBean> getYesterdayGoldFlow() {
        // Shard indexes 0 to 9 are queried in parallel for yesterday's time range. Each shard
        // fetches its totals, with the SMS threshold value passed in, and fetches its friend gold
        // separately.
        IntervalMap intervalMap = DateUtils.getInterval(DateUtils.Interval.YESTERDAY);
        // 并行分片查询, 结果列表需线程安全
        List<YesterdayGoldFlowBean> totalFlow = Collections.synchronizedList(Lists.newArrayList());
        IntStream.range(0, 10).parallel().forEach(i -> {
            List<YesterdayGoldFlowBean> yesterdayTotal = userGoldFlowMapper.getYesterdayTotal(i, intervalMap.getStartTime(), intervalMap.getEndTime(), userGoldProperties.getSmsThresholdValue());
            List<YesterdayGoldFlowBean> yesterdayFriendGold = userGoldFlowMapper.getYesterdayFriendGold(i, intervalMap.getStartTime(), intervalMap.getEndTime());
            yesterdayTotal.forEach(item -> {
                // The first friend-gold row with the same user id supplies firedGold. Totals with
                // no such row keep their own value.
                Optional<YesterdayGoldFlowBean> first = yesterdayFriendGold
                        .stream()
                        .filter(friendGold -> friendGold.getUserId() == item.getUserId())
                        .findFirst();
                if (first.isPresent()) {
                    item.setFiredGold(first.get().getFiredGold());
                }
            });
            // Shards finish in any order, so the combined list has no fixed order across shards.
            totalFlow.addAll(yesterdayTotal);

        });
        return totalFlow;
    }

    @Override
    public Long incrementUserTodayGoldCache(Long userId, Long amt) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.USER_TODAY_GOLD.copy().appendKey(DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date()));
        // The amount is passed as an int, so only its low 32 bits reach Redis.
        Long res = redisHashMapAdapter.increment(keyGenerator, userId.toString(), amt.intValue());
        // When the first increment reports exactly 1 but the amount was not 1, a second increment
        // of amount minus one is sent, and that result plus one is returned. For example, amount 5
        // with a first result of 1 sends 4.
        if (res != null && res == 1 && res.longValue() != amt.longValue()) {
            res = redisHashMapAdapter.increment(keyGenerator, userId.toString(), amt.intValue() - 1);
            res = res + 1;
        }
        return res;
    }

    @Override
    public List<GoldFlowDto> getGoldFlow(FlowPageParam param) {
        // PageHelper applies the paging settings held by param only to the listUserGoldFlow query
        // run inside doSelectPage.
        Page<UserGoldFlowBean> page = PageHelper.startPage(param).doSelectPage(() -> userGoldFlowMapper.listUserGoldFlow(param));
        return page.getResult().stream().map(this::convert).collect(Collectors.toList());
    }

    @Override
    public List<GoldFlowDto> getFriendGoldFlow(FlowPageParam param) {
		Page<UserGoldFlowBean> page = PageHelper.startPage(param).doSelectPage(() -> userGoldFlowMapper.listUserGoldFlowByType(param.getUserId(),param.getInvitedUserId()));
		return page.getResult().stream().map(this::convert).collect(Collectors.toList());
	}

    @Override
    public Boolean reportLiveTime(ReportLiveTimeParam param) {
        // A missing duration or user id is logged and refused before any Redis access.
        if (param.getMilliseconds() == null || param.getUserId() == null) {
            log.error("提交用户app停留时长参数: {} 缺失", param);
            return false;
        }
        boolean accpectUser = accpectReportLive(param);

        if (!accpectUser) {
            log.info("不接受用户的停留时长奖励：[{}]",param);
            return Boolean.FALSE;
        }

        KeyGenerator keyGenerator = UserRedisKeyConstant.USER_TODAY_LIVING_TIME.copy().appendKey(DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date()));
        String userId = param.getUserId().toString();
        // Adds to today's time counter for this user. The same first-result-of-1 check as in
        // incrementUserTodayGoldCache sends the remaining milliseconds minus one, and that second
        // result is not used.
        Long res = redisHashMapAdapter.increment(keyGenerator, userId, param.getMilliseconds().intValue());
        if (res != null && res == 1 && res.longValue() != param.getMilliseconds().longValue()) {
            redisHashMapAdapter.increment(keyGenerator, userId, param.getMilliseconds().intValue() - 1);
        }

        return Boolean.TRUE;
    }

    /**
     * After the version gate, users with an entry in HASH_USER_TOKEN or a membership in
     * SET_MUTED_USER are accepted, and all others are refused. Logout in LoginServiceImpl removes
     * the HASH_USER_TOKEN entry.
     */
    private boolean accpectReportLive(ReportLiveTimeParam param) {
        String userId = param.getUserId().toString();

        // 1.4.1 及以上版本不接受
        if (StringUtils.compareVersion(param.getCurVer(), "1.4.1") >= 0) {
            return false;
        }

        // 当前登陆用户可以相应
        if (redisHashMapAdapter.exists(UserRedisKeyConstant.HASH_USER_TOKEN, userId)) {
            return true;
        }

        if (redisSetAdapter.exists(UserRedisKeyConstant.SET_MUTED_USER, param.getUserId())) {
            return true;
        }

        return false;
    }

    private GoldFlowDto convert(UserGoldFlowBean userGoldFlowBean) {
        // Task rows show their remark as the title, and every other type shows the enum
        // description for its code.
        String title = userGoldFlowBean.getType().equals(UserGoldFlowTypeEnum.TASK.getCode()) ? userGoldFlowBean.getRemark()
                : UserGoldFlowTypeEnum.getDesByCode(userGoldFlowBean.getType());
        return GoldFlowDto.builder()
                .amount(userGoldFlowBean.getAmount())
                .createTime(userGoldFlowBean.getCreateTime())
                .remark(userGoldFlowBean.getRemark())
                .title(title)
                .build();
    }

    /**
     * Reads the same daily time hash that reportLiveTime writes. Callers treat a null result as
     * zero.
     */
    private Long getLiveTime(String dayStr, Long userId) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.USER_TODAY_LIVING_TIME.copy().appendKey(dayStr);
        return redisHashMapAdapter.getLong(keyGenerator, userId.toString());
    }
}
