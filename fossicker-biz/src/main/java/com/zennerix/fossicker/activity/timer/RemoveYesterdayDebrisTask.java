/*
 * Cron job that clears the previous day's debris progress through the debris service. The
 * scheduling framework reads taskName and cron from this AbstractCronTask subclass and then calls
 * service. The service method ignores its string parameter and returns SUCCESS once the clear
 * returns; an exception from the service is not caught here.
 */
package com.zennerix.fossicker.activity.timer;

import com.zennerix.fossicker.activity.service.debris.ActivityDebrisService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemoveYesterdayDebrisTask extends AbstractCronTask<String>{

    private static final Logger log = LogManager.getLogger(RemoveYesterdayDebrisTask.class);

    private final ActivityDebrisService activityDebrisService;

    @Override
    public ReturnT<String> service(String activityRush) {
        activityDebrisService.clearYesterdayDebris();
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "定时清理昨天的碎片进度";
    }

    /**
     * 每天晚上0点
     */
    @Override
    public String cron() {
        // The fields are second, minute, hour, day-of-month, month and day-of-week; '?' leaves
        // day-of-week unset.
        return "0 0 0 * * ?";
    }

    @Autowired
    public RemoveYesterdayDebrisTask(ActivityDebrisService activityDebrisService) {
        this.activityDebrisService = activityDebrisService;
    }
}
