/*
 * Runs once a day and synchronizes order status in two steps, channel orders and then general
 * orders, through the sync service. Unlike the pull task, it takes no distributed lock.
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

@Component
public class UpdateOrderStatusTask extends AbstractCronTask<String> {
    private static final Logger log = LogManager.getLogger(UpdateOrderStatusTask.class);
    @Autowired
    private SynchronizeOrderService synchronizeOrderService;

    @Override
    protected ReturnT <String> service(String s) {
        // Each sync has its own try, so a failure in the channel sync does not skip the general sync.
        // Errors are logged, and the job reports failure if either sync failed.
        boolean failed = false;
        try {
            log.info("----------同步渠道订单状态开始   start : {}", LocalDateTime.now());
            // The channel sync runs first, and its result has no effect on whether the general
            // sync runs.
            synchronizeOrderService.synchronOrderStatus();
            log.info("-----------同步渠道订单状态结束   end :{}", LocalDateTime.now());
        } catch (Exception e) {
            log.error("同步订单状态开始,异常为:", e);
            failed = true;
        }
        try {
            log.info("----------同步常规订单状态开始   start : {}", LocalDateTime.now());
            synchronizeOrderService.synchronGeneralOrderStatus();
            log.info("-----------同步常规订单状态结束   end :{}", LocalDateTime.now());
        } catch (Exception e) {
            log.error("同步订单状态开始,异常为:", e);
            failed = true;
        }
        // The scheduler gets FAIL if either step threw, even when the other step finished.
        return failed ? ReturnT.FAIL : ReturnT.SUCCESS;
    }

    public String taskName() {
        return "同步订单信息";
    }

    public String cron() {
        // Cron fields run from seconds first: second 0, minute 10, hour 0, every day, so it fires
        // at 00:10:00 daily.
        return "0 10 0 * * ?";
    }
}
