/*
 * Runs on a schedule and pulls orders in two passes, channel orders and then general orders,
 * through the facade service. Both passes run under one distributed lock named "PULL_ORDER_LOCK",
 * so each run either holds that lock or does nothing. A fresh sequence id is taken per run and
 * passed to both lock and unlock, tying the release to this acquisition.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.facade.service.PullOrderFacadeService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PullOrderTask extends AbstractCronTask<String> {
    private static final Logger log = LogManager.getLogger(PullOrderTask.class);

    @Autowired
    private PullOrderFacadeService pullOrderFacadeService;


    @Autowired
    private DistributedLock distributedLock;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Override
    protected ReturnT <String> service(String s) {
        log.info("拉取订单定时器启动,拉取订单信息,时间为:{}", LocalDateTime.now());
        // A new id is made on every run, so two runs never share a lock value.
        String requestId =  sequenceCreater.nextStringId();
        if (!distributedLock.lock("PULL_ORDER_LOCK", requestId)) {
            log.error("拉取订单定时器启动,未获取到锁,终止此次定时任务");
            // Losing the lock returns SUCCESS, so a skipped run is not reported as a failed job.
            return ReturnT.SUCCESS;
        }
        // Each pull has its own try, so an exception in the channel pull does not skip the general
        // pull. The job reports failure if either pull failed.
        boolean failed = false;
        try{
            try {
                log.info("===============拉取渠道订单开始");
                pullOrderFacadeService.pullOrder();
                log.info("===============拉取渠道订单结束");
            } catch (Exception e) {
                log.error("定时拉取订单信息异常,异常为:", e);
                failed = true;
            }
            try {
                log.info("===============拉取常规订单开始");
                pullOrderFacadeService.pullGeneralOrder();
                log.info("===============拉取常规订单结束");
            } catch (Exception e) {
                log.error("定时拉取订单信息异常,异常为:", e);
                failed = true;
            }
        } finally {
            // Placed in finally, the unlock also runs when an Error escapes both catch blocks.
            distributedLock.unlock("PULL_ORDER_LOCK", requestId);
        }
        return failed ? ReturnT.FAIL : ReturnT.SUCCESS;
    }

    public String taskName() {
        return "拉取订单信息";
    }

    public String cron() {
        // Cron fields run from seconds first: second 0 of every second minute, e.g. 10:00:00,
        // 10:02:00, 10:04:00.
        return "0 0/2 * * * ? ";
    }
}
