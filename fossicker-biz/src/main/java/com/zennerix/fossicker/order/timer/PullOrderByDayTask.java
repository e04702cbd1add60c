/*
 * Runs twice a day, pulling orders through the facade while holding the distributed lock
 * PULL_ORDER_LOCK, so only one lock holder pulls at a time. When the lock is taken, it schedules
 * one retry 20 seconds later on the injected executor and reports success at once. The retry pulls
 * only if it gets the lock, and skips otherwise. Each path that gets the lock releases it in a
 * finally block with the same requestId.
 */
package com.zennerix.fossicker.order.timer;

import com.zennerix.fossicker.order.facade.service.PullOrderFacadeService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单拉取
 */
@Component
public class PullOrderByDayTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(PullOrderByDayTask.class);

    @Autowired
    private PullOrderFacadeService pullOrderFacadeService;

    @Autowired
    private DistributedLock distributedLock;

    @Autowired
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Override
    public ReturnT<String> service(String s) {
        log.info("拉取订单信息-每半天启动一次,时间为:{}", LocalDateTime.now());
        // The same requestId is passed to lock and to unlock.
        String requestId = sequenceCreater.nextStringId();
        //未获取到定时任务锁,延迟 20s 执行
        if (!distributedLock.lock("PULL_ORDER_LOCK", requestId)) {
            try {
                log.info("未获取到定时任务锁,延迟执行:{}", LocalDateTime.now());
                // This catch only sees scheduling errors. Errors inside the delayed pull surface
                // on the executor thread, not to the scheduler.
                scheduledThreadPoolExecutor.schedule(() -> {
                    // This is the only retry: if the lock is still held after the delay, this run
                    // does no pull and schedules nothing more.
                    if (!distributedLock.lock("PULL_ORDER_LOCK", requestId)) {
                        log.info("延迟执行仍未获取到定时任务锁,跳过:{}", LocalDateTime.now());
                        return;
                    }
                    // Unlike the immediate path, this pull has no catch, but the finally still
                    // releases the lock.
                    try {
                        pullOrderFacadeService.pullOrderByDay();
                    } finally {
                        distributedLock.unlock("PULL_ORDER_LOCK", requestId);
                    }
                }, 20, TimeUnit.SECONDS);
                // SUCCESS is returned before the delayed pull runs, so the scheduler never sees
                // how the retry turns out.
                return ReturnT.SUCCESS;
            } catch (Exception e) {
                log.error("拉取订单信息-每半天启动一次延迟处理业务重试失败", e);
                // FAIL is reached only when schedule itself throws, for example when the executor
                // rejects the task.
                return ReturnT.FAIL;
            }
        }
        try {
            // Pull errors are only logged. The task still returns SUCCESS, and the lock is always
            // released.
            pullOrderFacadeService.pullOrderByDay();
        } catch (Exception e) {
            log.error("拉取订单信息-每半天启动一次,异常为:", e);
        } finally {
            distributedLock.unlock("PULL_ORDER_LOCK", requestId);
        }
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "拉取订单信息-每半天启动一次,容错处理";
    }

    @Override
    public String cron() {
        // Runs at 00:00 and 12:00.
        return "0 0 0,12 * * ?";
    }
}
