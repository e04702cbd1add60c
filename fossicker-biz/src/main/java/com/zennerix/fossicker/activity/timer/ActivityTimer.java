/*
 * Runs two Spring-scheduled jobs whose cron expressions come from the
 * activity.config.cron.task.hide and activity.config.cron.init.remind properties. One asks the
 * task service to hide new-user tasks whose reward has been claimed. The other asks the invite
 * relation service to reset invite remind status. Neither job does any work of its own, so the
 * real work and its error handling live in those services.
 */
package com.zennerix.fossicker.activity.timer;

import com.zennerix.fossicker.activity.service.invite.InviteRelationService;
import com.zennerix.fossicker.activity.service.task.TaskService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @Description: 活动定时器
 */
@Component
@EnableScheduling
public class ActivityTimer {

    private static final Logger log = LogManager.getLogger(ActivityTimer.class);

    private TaskService taskService;
    private InviteRelationService inviteRelationService;

    @Autowired
    public ActivityTimer(TaskService taskService, InviteRelationService inviteRelationService){
        this.taskService = taskService;
        this.inviteRelationService = inviteRelationService;
    }

    /**
     * The placeholder is resolved when the bean is set up, so the property must be defined for the
     * application to start.
     */
    @Scheduled(cron = "${activity.config.cron.task.hide}")
    private void hideFinishedTask(){
        log.info("执行定时任务:[隐藏用户已领取奖励的新手任务]");
        taskService.hideRewardNewUserTask();
    }

    @Scheduled(cron = "${activity.config.cron.init.remind}")
    private void initRemindStatus(){
        if(log.isDebugEnabled()){
            log.debug("执行定时任务:[初始化邀请提醒状态]");
        }
        inviteRelationService.initRemindStatus();
    }
}
