package com.zennerix.fossicker.activity.service.timer;

import com.zennerix.fossicker.activity.facade.ActivitySignFacadeService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Runs once a day at midnight and reports failure to the scheduler if the sign check throws.
 */
@Component
public class ActivitySignTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(ActivitySignTask.class);

    @Autowired
    private ActivitySignFacadeService activitySignFacadeService;

    @Override
    protected ReturnT<String> service(String param) {
        log.info("执行【活动签到确认是否断签】开始");
        // Any exception from checkInfo is logged and the scheduler gets FAIL, so the failed
        // check is visible to it.
        try {
            activitySignFacadeService.checkInfo();
        } catch (Exception e) {
            log.error("执行【活动签到确认是否断签】失败", e);
            return ReturnT.FAIL;
        }
        log.info("执行【活动签到确认是否断签】结束");
        return ReturnT.SUCCESS;
    }

    public String taskName() {
        return "活动签到确认是否断签";
    }

    public String cron() {
        // Quartz-style cron with a leading seconds field: fires daily at 00:00:00.
        return "0 0 0 * * ?";
    }

}
