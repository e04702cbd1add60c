package com.zennerix.newidea.component.schedule.builder;

import com.zennerix.newidea.component.schedule.task.AbstractTaskCallback;
import java.util.Date;

/**
 * Stand-in for the component library's OnceTaskBuilder: written from its callers in this tree.
 * Builds a named one-off task for ScheduleService.push.
 */
public class OnceTaskBuilder {

    private final OnceTask task = new OnceTask();

    private OnceTaskBuilder(String taskName, Date fireTime, AbstractTaskCallback<?> callback) {
        task.taskName = taskName;
        task.fireTime = fireTime;
        task.callback = callback;
    }

    public static OnceTaskBuilder builder(String taskName, Date fireTime, AbstractTaskCallback<?> callback) {
        return new OnceTaskBuilder(taskName, fireTime, callback);
    }

    public static OnceTaskBuilder builder(Date fireTime, AbstractTaskCallback<?> callback) {
        return new OnceTaskBuilder(null, fireTime, callback);
    }

    public OnceTaskBuilder callbackParam(Object callbackParam) {
        task.callbackParam = callbackParam;
        return this;
    }

    public OnceTaskBuilder taskName(String taskName) {
        task.taskName = taskName;
        return this;
    }

    public OnceTaskBuilder author(String author) {
        task.author = author;
        return this;
    }

    public OnceTaskBuilder description(String description) {
        task.description = description;
        return this;
    }

    public OnceTask build() {
        return task;
    }

    /** A built one-off task. */
    public static class OnceTask {
        private String taskName;
        private Date fireTime;
        private AbstractTaskCallback<?> callback;
        private Object callbackParam;
        private String author;
        private String description;

        public String getTaskName() { return taskName; }
        public Date getFireTime() { return fireTime; }
        public AbstractTaskCallback<?> getCallback() { return callback; }
        public Object getCallbackParam() { return callbackParam; }
        public String getAuthor() { return author; }
        public String getDescription() { return description; }
    }
}
