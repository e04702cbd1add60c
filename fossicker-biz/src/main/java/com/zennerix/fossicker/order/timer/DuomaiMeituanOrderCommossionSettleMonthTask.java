/*
 * Monthly cron task that settles Meituan take-out commissions for orders up to the end of the
 * previous month, reporting FAIL to the scheduler on any exception.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.service.TakeOutOrderCommissionService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.zennerix.newidea.component.tools.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 多麦联盟美团订单月度结算
 */
@Component
public class DuomaiMeituanOrderCommossionSettleMonthTask extends AbstractCronTask<String> {

    private static final Logger log = LoggerFactory.getLogger(DuomaiMeituanOrderCommossionSettleMonthTask.class);

    @Autowired
    private TakeOutOrderCommissionService takeOutOrderCommissionService;

    @Override
    protected ReturnT<String> service(String s) {
        log.info("执行任务: {} 开始", this.taskName());
        try {
            // Setting day 1 and stepping back one day gives the previous month's last day whatever
            // day the task runs. A run on the 25th moves to the 1st and then back to the prior
            // month's final day, and getDayEndTime moves that to the end of the day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.DATE, -1);
            takeOutOrderCommissionService.commissionSettleByOrderTypeAndTimeBefore(TakeOutOrderSource.MEITUAN, DateUtils.getDayEndTime(calendar.getTime()));
        } catch (Exception e) {
            log.error("执行任务: {} 失败", this.taskName(), e);
            return ReturnT.FAIL;
        }
        log.info("执行任务: {} 结束", this.taskName());
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "美团订单结算返佣";
    }

    @Override
    public String cron() {
        // Fires at 04:00 on days 24, 25 and 26. All three runs use the same cutoff, and settled
        // rows become ALL_SETTLE, so later runs only pick up orders that are still unsettled.
        return "0 0 4 24,25,26 * ? ";
    }
}
