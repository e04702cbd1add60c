/*
 * Scheduled job that runs every five minutes (cron "0 0/5 * * * ?") and triggers
 * VipFacadeService.checkVipExpired, logging the start and end times of each run.
 */
package com.zennerix.fossicker.timer;

import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 会员过期检查
 *
 */
@Component
public class CheckVipIsInvalidTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(CheckVipIsInvalidTask.class);

    @Autowired
    private VipFacadeService vipFacadeService;

    /**
     * 任务名称
     *
     * @return 任务名称
     */
    public String taskName() {
        return "检查会员过期";
    }

    /**
     * cron表达式
     *
     * @return cron表达式
     */
    public String cron() {
        return "0 0/5 * * * ? ";
    }

    @Override
    protected ReturnT<String> service(String s) {
        log.info("定时检查会员过期定时器启动,开始时间为:{}", LocalDateTime.now());
        try {
            vipFacadeService.checkVipExpired();
        } catch (Exception e) {
            // The exception is only logged, and the run still reaches the end log and returns
            // SUCCESS, so the scheduler never sees a failed check as FAIL.
            log.error("定时检查会员过期异常,异常为:",e);
        }
        log.info("定时检查会员过期定时器启动,结束时间为:{}", LocalDateTime.now());
        return ReturnT.SUCCESS;
    }
}
