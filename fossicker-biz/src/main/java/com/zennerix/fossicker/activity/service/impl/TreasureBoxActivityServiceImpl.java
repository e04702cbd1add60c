/*
 * Runs a treasure box that can be opened once per day. Opening stores the coming midnight in Redis
 * as epoch milliseconds. getNextOpenTime treats the box as openable once that stored time is no
 * longer in the future. treasureBox only reports this state. openTreasureBox holds a 2-second
 * per-user lock, checks again, pays through the account integration service, writes the next time,
 * and reports the reward from the FINISH_VIEW task row.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.domain.ActivityTaskMapper;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.vo.ActivityTask;
import com.zennerix.fossicker.activity.model.vo.OpenTreasureBoxDTO;
import com.zennerix.fossicker.activity.model.vo.TreasureBoxVO;
import com.zennerix.fossicker.activity.service.AccountIntegrationService;
import com.zennerix.fossicker.activity.service.TreasureBoxActivityService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 每日宝箱：每天可开一次，开启后缓存下次开启时间（次日零点），奖励为浏览商品任务（FINISH_VIEW）配置的金币
 */
@Slf4j
@Service
@AllArgsConstructor
public class TreasureBoxActivityServiceImpl implements TreasureBoxActivityService {

    /**
     * CLOSED means the box can be opened now; OPENED means it was already opened and waits for
     * nextOpenTime.
     */
    private static final int CLOSED = 0;

    private static final int OPENED = 1;

    private final RedisStringAdapter redisStringAdapter;

    private final DistributedLock distributedLock;

    private final SequenceCreater sequenceCreater;

    private final AccountIntegrationService accountIntegrationService;

    private final ActivityTaskMapper activityTaskMapper;

    @Override
    public TreasureBoxVO treasureBox(Long userId) {
        Date nextOpenTime = getNextOpenTime(userId);
        // A null next time means the box may be opened now, giving CLOSED. A future time means it
        // was already opened, giving OPENED.
        return TreasureBoxVO.builder()
                .status(Objects.isNull(nextOpenTime) ? CLOSED : OPENED)
                .nextOpenTime(nextOpenTime)
                .build();
    }

    @Override
    public OpenTreasureBoxDTO openTreasureBox(Long userId) {
        OpenTreasureBoxDTO result = new OpenTreasureBoxDTO();
        // The lock key is plain concatenation, so user 42 locks "TREASURE_BOX42". openStatus 0
        // tells the caller nothing was opened, and the other fields stay unset.
        String lockKey = "TREASURE_BOX" + userId;
        String requestId = sequenceCreater.nextStringId();
        if (!distributedLock.lock(lockKey, requestId, 2L, TimeUnit.SECONDS)) {
            result.setOpenStatus(0);
            return result;
        }
        try {
            Date nextOpenTime = getNextOpenTime(userId);
            // Checking again inside the lock stops two concurrent opens from both paying. The
            // response carries the time the box unlocks again.
            if (Objects.nonNull(nextOpenTime)) {
                result.setOpenStatus(0);
                result.setBoxStatus(OPENED);
                result.setNextOpenTime(nextOpenTime);
                return result;
            }
            // The reward is paid before the next open time is written. If rewardFinishView throws,
            // nothing is stored and the box stays openable.
            accountIntegrationService.rewardFinishView(userId);

            // Example: opened at 15:30 on some day, getClearDate gives that day's 00:00, and
            // adding one day gives the next midnight. That midnight is stored as getTime()
            // milliseconds.
            nextOpenTime = DateUtils.addField(DateUtils.getClearDate(new Date()), Calendar.DATE, 1);
            redisStringAdapter.set(buildKey(userId), nextOpenTime.getTime(), DateUtils.getCurSeconds());

            // The task row is read after paying, only to report the amount. A missing row or a
            // null reward shows "0", and stripTrailingZeros turns 50.00 into "50".
            ActivityTask task = activityTaskMapper.queryByTaskCode(ActivityFacadeEnum.FINISH_VIEW.name());
            result.setOpenStatus(1);
            result.setBoxStatus(OPENED);
            result.setNextOpenTime(nextOpenTime);
            result.setRewardNum(Objects.isNull(task) || Objects.isNull(task.getReward()) ? "0" : task.getReward().stripTrailingZeros().toPlainString());
            return result;
        } finally {
            distributedLock.unlock(lockKey, requestId);
        }
    }

    /**
     * 未到下次开启时间时返回该时间，可开启时返回null
     */
    private Date getNextOpenTime(Long userId) {
        // Any stored value at or before now counts as past. The box therefore becomes openable at
        // the stored midnight even if the Redis key itself still exists.
        long nextOpenTime = redisStringAdapter.getLong(buildKey(userId));
        return nextOpenTime > System.currentTimeMillis() ? new Date(nextOpenTime) : null;
    }

    private KeyGenerator buildKey(Long userId) {
        return ActivityRedisKey.TREASURE_BOX_CACHE.copy().appendKey(userId);
    }
}
