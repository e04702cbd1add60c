/*
 * Scheduled job that calls updateAdvertTicket on TicketFacadeService. It logs the start time
 * before the call and the exception if the call fails.
 */
package com.zennerix.fossicker.commodity.timer;

import com.zennerix.fossicker.commodity.facade.TicketFacadeService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 优惠卷价格需要保持一致
 *
 */
@Component
public class UpdateTicketTask extends AbstractCronTask<String> {
    /**
     * Runs every five minutes. Like the preheat task, it reports FAIL to the scheduler when the
     * update throws.
     */
    private static final Logger log = LogManager.getLogger(UpdateTicketTask.class);

    @Autowired
    private TicketFacadeService ticketFacadeService;


    /**
     * The param argument is not used; each run makes the same no-argument call.
     */
    @Override
    protected ReturnT<String> service(String param){
        log.info("----更新优惠卷价格和佣金值不一样的卷内容开始 : {}", LocalDateTime.now());
        try {
            // Exceptions of any kind are caught here, so a failed run ends with a logged stack
            // trace and does not propagate out of service.
            ticketFacadeService.updateAdvertTicket();
        } catch (Exception e) {
            log.error("更新优惠卷价格和佣金值不一样的卷内容,异常为:", e);
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

    public String taskName() {
        return "更新本地的和redis中的优惠卷价格和佣金值不一样的卷内容";
    }

    public String cron() {
        // Uses the same schedule as PreHeatPoolGoodsTask, so both jobs are due at the same
        // moments, such as 10:05:00.
        return "0 0/5 * * * ?";
    }
}
