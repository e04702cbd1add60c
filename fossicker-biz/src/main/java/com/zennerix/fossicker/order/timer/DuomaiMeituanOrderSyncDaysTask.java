/*
 * Daily cron task that asks the Meituan take-out order service to pull one day of orders. Any
 * exception is logged and reported to the scheduler as FAIL.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.service.MeituanTakeOutOrderService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 多麦联盟 美团订单
 */
@Component
public class DuomaiMeituanOrderSyncDaysTask extends AbstractCronTask<String> {

    private static final Logger log = LoggerFactory.getLogger(DuomaiMeituanOrderSyncDaysTask.class);

    @Autowired
    private MeituanTakeOutOrderService meituanTakeOutOrderService;

    @Override
    protected ReturnT<String> service(String s) {
        log.info("执行任务: {} 开始", this.taskName());
        try {
            // This task settles nothing; Meituan commission settlement runs in the monthly settle
            // task.
            meituanTakeOutOrderService.syncOrderOneDayOnce();
        } catch (Exception e) {
            log.error("执行任务: {} 出错", this.taskName(), e);
            return ReturnT.FAIL;
        }
        log.info("执行任务: {} 结束", this.taskName());
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "多麦联盟美团订单日拉取";
    }

    @Override
    public String cron() {
        // Fires every day at 00:20:00.
        return "0 20 0 * * ?";
    }
}
