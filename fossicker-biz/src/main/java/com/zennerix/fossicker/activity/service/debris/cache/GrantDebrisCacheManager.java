/*
 * Decides whether a user's video watches in the current period are enough for their next debris.
 * The rule is a per-award-type list of watch costs, one for each debris after the first. loadRule
 * prefers the JSON list stored in a Redis hash field named after the award type. If that field is
 * missing, it falls back to ActivityDebrisProperties and writes a non-empty configured list to
 * Redis. Once written, later config changes are not seen while that field exists.
 */
package com.zennerix.fossicker.activity.service.debris.cache;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.service.config.ActivityDebrisProperties;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 发放碎片规则管理：规则缓存于 GRANT_DEBRIS_RULE_KEY 的hash中（field为奖品类型），缓存不存在时取配置
 */
@Slf4j
@Service
@AllArgsConstructor
public class GrantDebrisCacheManager {

    private final RedisHashMapAdapter redisHashMapAdapter;

    private final ActivityDebrisProperties activityDebrisProperties;

    /**
     * 判断本期观看视频次数是否达到发放下一个碎片的条件
     *
     * @param awardType       奖品类型
     * @param nextDebrisCount 发放后本期的碎片数（第1个碎片为首次直接领取）
     * @param watchCount      本期累计观看视频次数
     * @return 是否发放
     */
    public boolean hasGrantDebris(Integer awardType, int nextDebrisCount, int watchCount) {
        List<Integer> rule = loadRule(awardType);
        // 未配置规则：每看一次视频发放一个碎片
        if (CollectionUtils.isEmpty(rule)) {
            return true;
        }
        // 第n个碎片需要的累计观看次数 = 第2个到第n个碎片各自需要的观看次数之和
        int needWatch = 0;
        // Example: rule [2,3] and nextDebrisCount 4. Debris 2 adds rule[0]=2, debris 3 adds
        // rule[1]=3, and debris 4 is clamped to the last index and adds 3, so needWatch is 8. A
        // nextDebrisCount of 1 or less needs 0 watches and always returns true.
        for (int debris = 2; debris <= nextDebrisCount; debris++) {
            needWatch += rule.get(Math.min(debris - 2, rule.size() - 1));
        }
        return watchCount >= needWatch;
    }

    private List<Integer> loadRule(Integer awardType) {
        String field = String.valueOf(awardType);
        // The field comes from String.valueOf, so a null award type looks up the field "null".
        String cached = redisHashMapAdapter.get(ActivityRedisKeyConstant.GRANT_DEBRIS_RULE_KEY, field, String.class);
        if (null != cached) {
            return JSON.parseArray(cached, Integer.class);
        }
        // A null grantRule map gives null. An empty list is returned but not written to Redis.
        List<Integer> rule = Objects.isNull(activityDebrisProperties.getGrantRule()) ? null
                : activityDebrisProperties.getGrantRule().get(awardType);
        if (!CollectionUtils.isEmpty(rule)) {
            redisHashMapAdapter.put(ActivityRedisKeyConstant.GRANT_DEBRIS_RULE_KEY, field, JSON.toJSONString(rule));
        }
        return rule;
    }
}
