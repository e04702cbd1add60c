/*
 * Scheduled job that runs daily at 00:05 (cron "0 5 0 * * ?", seconds first) and asks
 * AccountTimerFacadeService to convert each user's previous-day dwell time into gold coins.
 */
package com.zennerix.fossicker.timer;

import com.zennerix.fossicker.user.facade.AccountTimerFacadeService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 计算用户昨日停留时长，转换为对应的金币数
 *
 */
@Component
public class AccountTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(AccountTask.class);

    @Autowired
    private AccountTimerFacadeService accountTimerFacadeService;
    /**
     * 任务名称
     *
     * @return 任务名称
     */
    public String taskName() {
        return "计算用户昨日停留时长，转换为对应的金币数";
    }

    /**
     * cron表达式
     *
     * @return cron表达式
     */
    public String cron() {
        return "0 5 0 * * ?";
    }

    @Override
    protected ReturnT<String> service(String s) {
        log.info("执行【计算用户昨日停留时长，转换为对应的金币数】开始");
        try {
            accountTimerFacadeService.calculateLiveTimeToGold();
        } catch (Exception e) {
            log.error("执行【计算用户昨日停留时长，转换为对应的金币数】失败",e);
            // Any exception from the facade is logged and the run is reported as ReturnT.FAIL;
            // only a clean run reaches the closing log and SUCCESS.
            return ReturnT.FAIL;
        }
        log.info("执行【计算用户昨日停留时长，转换为对应的金币数】结束");
        return ReturnT.SUCCESS ;
    }
}
