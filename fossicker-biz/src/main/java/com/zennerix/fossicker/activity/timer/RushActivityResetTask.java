/*
 * Nightly cron job that plans each rush activity for the current day. For every activity from the
 * service, it builds today's open time from the configured time of day. It then adds the rush
 * duration in seconds to get the end time, resets status to 0 and stores both times. Next it
 * pushes two one-shot tasks keyed by activity id: RushActivityStartTask at the open time and
 * RushActivityFinishTask at the end time. It then evicts the cached rush info map. The first
 * exception stops the remaining activities and returns FAIL.
 */
package com.zennerix.fossicker.activity.timer;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.model.vo.ActivityRush;
import com.zennerix.fossicker.activity.service.rush.RushActivityService;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.schedule.ScheduleService;
import com.zennerix.newidea.component.schedule.builder.OnceTaskBuilder;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.sql.Time;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 重置抢购活动定时任务
 *
 */
@Component
public class RushActivityResetTask extends AbstractCronTask<String>{

    private static final Logger log = LogManager.getLogger(RushActivityResetTask.class);

    private final RushActivityService rushActivityService;

    private final RushActivityStartTask rushActivityStartTask;

    private final RushActivityFinishTask rushActivityFinishTask;

    private final ScheduleService scheduleService;

    private final RedisStringAdapter redisStringAdapter;

    @Override
    public ReturnT<String> service(String param) {
        log.info("---重置抢购活动开始 : {}", LocalDateTime.now());
        try {
            List<ActivityRush> activityRushList = rushActivityService.listActivityRush();
            for (ActivityRush activityRush : activityRushList) {
                Time time = activityRush.getOpenSettingTime();
                // Taking now inside the loop makes the date part the day of the run, which is the
                // new day when the job fires at midnight.
                Date now = new Date();
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(now);
                // Only the hour, minute and second of the configured Time are copied onto today's
                // date. For example, 10:30:00 on a midnight run gives an open time of today at
                // 10:30:00.000.
                cal1.set(Calendar.HOUR_OF_DAY, time.getHours());
                cal1.set(Calendar.MINUTE, time.getMinutes());
                cal1.set(Calendar.SECOND, time.getSeconds());
                cal1.set(Calendar.MILLISECOND, 0);
                activityRush.setOpenTime(cal1.getTime());

                // 结束时间 = 开启时间 + 抢购时长(秒)
                cal1.add(Calendar.SECOND, activityRush.getRushDuration().intValue());
                // With a duration of 3600 the end time is 11:30:00; a duration that passes
                // midnight rolls over into the next day through Calendar.add.
                activityRush.setEndTime(cal1.getTime());
                activityRush.setStatus((byte) 0);
                rushActivityService.updateOpenTime(activityRush);

                // Each activity id gives its own pair of task names, so the start and finish tasks
                // of one activity are separate from those of every other activity.
                scheduleService.push(OnceTaskBuilder.builder("rushActivityStartTask_" + activityRush.getId(), activityRush.getOpenTime(), rushActivityStartTask).callbackParam(activityRush).build());
                scheduleService.push(OnceTaskBuilder.builder("rushActivityFinishTask_" + activityRush.getId(), activityRush.getEndTime(), rushActivityFinishTask).callbackParam(activityRush).build());
                redisStringAdapter.remove(ActivityRedisKeyConstant.RUSH_INFO_MAP_KEY.copy());
            }
        }catch (Exception e){
            log.error("重置抢购活动,异常为:", e);
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "重置抢购活动";
    }

    /**
     * 每天晚上0点重置(各抢购的时间在这里进行计算)
     */
    @Override
    public String cron() {
        return "0 0 0 */1 * ?";
    }

    @Autowired
    public RushActivityResetTask(RushActivityService rushActivityService, RushActivityStartTask rushActivityStartTask, RushActivityFinishTask rushActivityFinishTask, ScheduleService scheduleService, RedisStringAdapter redisStringAdapter) {
        this.rushActivityService = rushActivityService;
        this.rushActivityStartTask = rushActivityStartTask;
        this.rushActivityFinishTask = rushActivityFinishTask;
        this.scheduleService = scheduleService;
        this.redisStringAdapter = redisStringAdapter;
    }
}
