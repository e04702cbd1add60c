/*
 * Scheduled job that runs daily and calls AccountTimerFacadeService.pushGoldFlow; its task name
 * describes pushing yesterday's gold-coin flow.
 */
package com.zennerix.fossicker.timer;

import com.zennerix.fossicker.user.facade.AccountTimerFacadeService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 推送昨日金币流水
 *
 */
@Component
public class PushYesterdayGoldFlowTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(PushYesterdayGoldFlowTask.class);

    @Autowired
    private AccountTimerFacadeService accountTimerFacadeService;

    /**
     * 任务名称
     *
     * @return 任务名称
     */
    public String taskName() {
        return "推送昨日金币流水";
    }

    /**
     * cron表达式
     *
     * @return cron表达式
     */
    public String cron() {
        // The fields are seconds first: second 0, minute 0, hour 9, every day.
        return "0 0 9 * * ? ";
    }

    @Override
    protected ReturnT<String> service(String s) {
        log.info("定时器启动,推送金币流水,时间为:{}",LocalDateTime.now());
        try {
            accountTimerFacadeService.pushGoldFlow();
        } catch (Exception e) {
            log.error("定时推送信息异常,异常为:",e);
            // Exceptions are logged and reported as FAIL; unlike AccountTask, there is no closing
            // log on success.
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

}
