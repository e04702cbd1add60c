package com.zennerix.newidea.component.schedule.task;

import com.xxl.job.core.biz.model.ReturnT;

/**
 * Stand-in for the component library's AbstractCronTask: written from its callers in this tree.
 * Every bean of a subclass is run in-process on its {@link #cron()} by the schedule package's CronTaskRegistrar.
 */
public abstract class AbstractCronTask<T> {

    /** The job body; subclasses may widen it to public. */
    protected abstract ReturnT<String> service(String param);

    /** A readable name, used in logs. */
    public abstract String taskName();

    /** Quartz-style cron expression (6 or 7 fields). */
    public abstract String cron();

    /** Runs the task once, now, in the calling thread. */
    public ReturnT<String> execute(String param) {
        return service(param);
    }
}
