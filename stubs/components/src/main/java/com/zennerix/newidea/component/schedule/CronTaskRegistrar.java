package com.zennerix.newidea.component.schedule;

import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's registration of cron tasks: written from its callers in this tree.
 * Once all singletons exist, every AbstractCronTask bean is scheduled on its cron() on ScheduleService's scheduler.
 */
@Component
public class CronTaskRegistrar implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(CronTaskRegistrar.class);

    private final ApplicationContext context;
    private final ScheduleService scheduleService;

    public CronTaskRegistrar(ApplicationContext context, ScheduleService scheduleService) {
        this.context = context;
        this.scheduleService = scheduleService;
    }

    @Override
    public void afterSingletonsInstantiated() {
        for (AbstractCronTask<?> task : context.getBeansOfType(AbstractCronTask.class).values()) {
            String name = task.taskName();
            String[] fields = task.cron().trim().split("\\s+");
            String cron = fields.length == 7 ? String.join(" ", java.util.Arrays.copyOf(fields, 6)) : String.join(" ", fields);
            scheduleService.scheduler().schedule(() -> {
                try {
                    log.info("cron task [{}] start", name);
                    task.execute(null);
                } catch (Exception e) {
                    log.error("cron task [{}] failed", name, e);
                }
            }, new CronTrigger(cron));
            log.info("cron task [{}] registered with cron [{}]", name, cron);
        }
    }
}
