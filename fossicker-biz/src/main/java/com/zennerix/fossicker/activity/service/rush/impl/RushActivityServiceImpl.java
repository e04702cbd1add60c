/*
 * Gives read-through caching of rush activities. getRushActivity looks in one Redis hash, whose
 * field is the activity id as a string. On a miss it loads the row, copies its properties into a
 * RushActivityDTO and stores that in the hash. The update methods write only to the database and
 * leave the hash alone, so a cached entry keeps its old values until the hash is cleared.
 */
package com.zennerix.fossicker.activity.service.rush.impl;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.ActivityRushMapper;
import com.zennerix.fossicker.activity.model.dto.RushActivityDTO;
import com.zennerix.fossicker.activity.model.vo.ActivityRush;
import com.zennerix.fossicker.activity.service.rush.RushActivityService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 抢购活动：活动信息缓存在 RUSH_INFO_MAP_KEY 的hash中（field为活动ID），活动时间或状态变化时由定时任务整体清除
 */
@Slf4j
@Service
@AllArgsConstructor
public class RushActivityServiceImpl implements RushActivityService {

    private final ActivityRushMapper activityRushMapper;

    private final RedisHashMapAdapter redisHashMapAdapter;

    @Override
    public RushActivityDTO getRushActivity(Long activityId) {
        // A null id returns null without touching Redis or the database.
        if (null == activityId) {
            return null;
        }
        RushActivityDTO dto = redisHashMapAdapter.get(ActivityRedisKeyConstant.RUSH_INFO_MAP_KEY, activityId.toString(), RushActivityDTO.class);
        if (null == dto) {
            ActivityRush activityRush = activityRushMapper.selectByPrimaryKey(activityId);
            // A missing row is not cached, so every lookup of an unknown id goes to the database
            // again.
            if (null == activityRush) {
                log.warn("抢购活动不存在，activityId：{}", activityId);
                return null;
            }
            dto = new RushActivityDTO();
            // Spring BeanUtils copies properties matched by name and compatible type. DTO fields
            // with no counterpart keep their defaults.
            BeanUtils.copyProperties(activityRush, dto);
            redisHashMapAdapter.put(ActivityRedisKeyConstant.RUSH_INFO_MAP_KEY, activityId.toString(), dto);
        }
        return dto;
    }

    @Override
    public List<ActivityRush> listActivityRush() {
        return activityRushMapper.listActivityRush();
    }

    @Override
    public Message updateOpenTime(ActivityRush activityRush) {
        // Success means at least one row was updated; the cache is not touched.
        return Message.build(activityRushMapper.updateOpenTime(activityRush) > 0);
    }

    @Override
    public Message updateStatus(ActivityRush activityRush) {
        // Same rule as updateOpenTime: success when a row changed, and the cached entry is left as
        // it was.
        return Message.build(activityRushMapper.updateStatus(activityRush) > 0);
    }
}
