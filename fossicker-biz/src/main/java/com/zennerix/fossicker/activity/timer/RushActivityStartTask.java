/*
 * One-shot callback that opens a rush activity. RushActivityResetTask pushes it with the activity
 * as the callback parameter, timed for that activity's open time. It sets status 1, stores the
 * status through the rush service, and evicts the cached rush info map from Redis so the next read
 * rebuilds it. Any exception is logged and returned to the scheduler as FAIL rather than rethrown.
 */
package com.zennerix.fossicker.activity.timer;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.model.vo.ActivityRush;
import com.zennerix.fossicker.activity.service.rush.RushActivityService;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.schedule.task.AbstractTaskCallback;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RushActivityStartTask extends AbstractTaskCallback<ActivityRush> {

    private static final Logger log = LogManager.getLogger(RushActivityStartTask.class);

    private final RushActivityService rushActivityService;

    private final RedisStringAdapter redisStringAdapter;

    @Override
    public ReturnT<String> service(ActivityRush activityRush) {
        log.info("---开启抢购活动开始 : {}", LocalDateTime.now());
        try {
            // Status 1 lies between 0, which the reset task sets, and 2, which the finish task
            // sets.
            activityRush.setStatus((byte) 1);
            rushActivityService.updateStatus(activityRush);
            // Evicting after the update means a reload cannot pick up the old status; a failed
            // update leaves the cache as it was.
            redisStringAdapter.remove(ActivityRedisKeyConstant.RUSH_INFO_MAP_KEY.copy());
        }catch (Exception e){
            log.error("开启抢购活动,异常为:", e);
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

    @Autowired
    public RushActivityStartTask(RushActivityService rushActivityService, RedisStringAdapter redisStringAdapter) {
        this.rushActivityService = rushActivityService;
        this.redisStringAdapter = redisStringAdapter;
    }
}
