package com.zennerix.newidea.component.schedule;

import com.alibaba.fastjson.JSON;
import com.xxl.job.core.biz.model.ReturnT;
import com.zennerix.newidea.component.schedule.builder.OnceTaskBuilder.OnceTask;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's ScheduleService: written from its callers in this tree.
 * Runs named one-off tasks in-process on its own ThreadPoolTaskScheduler (also used by CronTaskRegistrar).
 */
@Component
public class ScheduleService implements DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(ScheduleService.class);

    private final ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();

    private final Map<String, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    public ScheduleService() {
        scheduler.setPoolSize(4);
        scheduler.setThreadNamePrefix("schedule-");
        scheduler.setRemoveOnCancelPolicy(true);
        scheduler.initialize();
    }

    TaskScheduler scheduler() {
        return scheduler;
    }

    /** Schedules the task to fire once at its fireTime; a task of the same name is replaced. */
    public void push(OnceTask task) {
        String name = task.getTaskName() != null ? task.getTaskName() : "onceTask_" + UUID.randomUUID();
        Date fireTime = task.getFireTime();
        if (fireTime == null || task.getCallback() == null) {
            log.warn("one-off task [{}] skipped: fireTime or callback is null", name);
            return;
        }
        String json = JSON.toJSONString(task.getCallbackParam());
        synchronized (tasks) {
            ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
            self[0] = scheduler.schedule(() -> {
                try {
                    ReturnT<String> result = task.getCallback().execute(json);
                    log.info("one-off task [{}] done: {}", name, result == null ? null : result.getCode());
                } catch (Exception e) {
                    log.error("one-off task [{}] failed", name, e);
                } finally {
                    synchronized (tasks) {
                        tasks.remove(name, self[0]);
                    }
                }
            }, fireTime);
            ScheduledFuture<?> old = tasks.put(name, self[0]);
            if (old != null) {
                old.cancel(false);
            }
        }
        log.info("one-off task [{}] scheduled at {}", name, fireTime);
    }

    /** Cancels the named one-off task, if scheduled. */
    public void remove(String taskName) {
        ScheduledFuture<?> future = tasks.remove(taskName);
        if (future != null) {
            future.cancel(false);
            log.info("one-off task [{}] removed", taskName);
        }
    }

    @Override
    public void destroy() {
        scheduler.shutdown();
    }
}
