/*
 * Cron task that runs the last-month cash rebate settlement through the order synchronization
 * service. It logs start and end and reports FAIL to the scheduler on any exception.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.facade.service.SynchronizeOrderService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定时返利
 */
@Component
public class PayCashTask extends AbstractCronTask<String> {
    private static final Logger log = LogManager.getLogger(PayCashTask.class);
    @Autowired
    private SynchronizeOrderService synchronizeOrderService;

    @Override
    protected ReturnT<String> service(String s) {
        log.info("----定时返利结算开始   start", LocalDateTime.now());
        try {
            synchronizeOrderService.payCashForLastMonthOrder();
        } catch (Exception e) {
            log.error("定时返利结算,异常为:", e);
            // Returning here skips the end log, so a missing end entry marks a failed run.
            return  ReturnT.FAIL;
        }
        log.info("----定时返利结算结束   end", LocalDateTime.now());
        return  ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "定时返利结算";
    }

    @Override
    public String cron() {
        // Fires at 03:00 on days 24, 25 and 26 of each month, an hour before the Meituan monthly
        // settlement on the same days.
        return "0 0 3 24,25,26 * ? ";
    }
}
