/*
 * Daily cron task that pulls rights-protection refund orders through the refund service. Any
 * exception is logged and returned to the scheduler as FAIL.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.service.OrderRefundService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定时任务，拉取维权订单
 */
@Component
public class OrderRefundTask extends AbstractCronTask<String> {

    private static final Logger log = LoggerFactory.getLogger(OrderRefundTask.class);

    @Autowired
    private OrderRefundService orderRefundService;

    @Override
    protected ReturnT<String> service(String s) {
        log.info("每日拉取维权订单任务 开始 ");
        try {
            orderRefundService.pullRefundOrderDays();
            // The end log sits inside the try, so it appears only when the pull succeeds.
            log.info("每日拉取维权订单任务 结束");
        } catch (Exception e) {
            log.error("每日拉取维权订单任务 出现错误", e);
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "每日维权订单查询定时任务";
    }

    @Override
    public String cron() {
        // Fires daily at 10:30, before the 11:00 Ele status sync and settlement task.
        return "0 30 10 * * ?";
    }
}
