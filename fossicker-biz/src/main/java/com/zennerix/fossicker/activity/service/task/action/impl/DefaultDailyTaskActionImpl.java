/*
 * Daily task action with no extra completion condition, so every call to complete marks the task
 * finished in the shared Redis status hash.
 */
package com.zennerix.fossicker.activity.service.task.action.impl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @Description 默认任务动作实现
 */
@Service("daily_task")
public class DefaultDailyTaskActionImpl extends AbstractActivityDailyTaskAction {

    private static final Logger log = LogManager.getLogger(DefaultDailyTaskActionImpl.class);

    @Override
    protected boolean extraCheckForComplete(Long userId) {
        return true;
    }

}
