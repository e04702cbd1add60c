/*
 * Daily cron task that first syncs Ele order statuses and then settles Ele commissions for orders
 * up to the end of the previous day. Both steps share one try block, so a sync failure skips
 * settlement for that run and the task reports FAIL.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.service.EleTakeOutOrderService;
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
 * 饿了么订单状态同步操作 与 佣金结算
 */
@Component
public class EleOrderStatusSyncAndCommissionSettleDaysTask extends AbstractCronTask<String> {

    private static final Logger log = LoggerFactory.getLogger(EleOrderStatusSyncAndCommissionSettleDaysTask.class);

    @Autowired
    private EleTakeOutOrderService eleTakeOutOrderService;

    @Autowired
    private TakeOutOrderCommissionService takeOutOrderCommossionSettleService;

    @Override
    protected ReturnT<String> service(String s) {
        log.info("执行任务: {} 开始", this.taskName());
        try {
            // Settlement selects rows by status, so it runs after the status sync.
            eleTakeOutOrderService.syncOrderStatusDays();
            Calendar calendar = Calendar.getInstance();
            // Going back one day and then to that day's end means an 11:00 run settles orders up
            // to the end of yesterday and none from today.
            calendar.add(Calendar.DATE,  -1);
            takeOutOrderCommossionSettleService.commissionSettleByOrderTypeAndTimeBefore(TakeOutOrderSource.ELE,  DateUtils.getDayEndTime(calendar.getTime()));
        } catch (Exception e) {
            log.error("执行任务: {} 失败", this.taskName(), e);
            return ReturnT.FAIL;
        }
        log.info("执行任务: {} 结束", this.taskName());
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "饿了么订单状态同步和佣金结算";
    }

    @Override
    public String cron() {
        // Fires daily at 11:00, half an hour after the refund pull in OrderRefundTask.
        return "0 0 11 * * ?";
    }
}
