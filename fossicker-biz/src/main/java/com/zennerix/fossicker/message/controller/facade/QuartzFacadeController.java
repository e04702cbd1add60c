/*
 * Lets the operations back end schedule and cancel one-off push jobs. Both endpoints name the job
 * "pushMessageTask_" plus the message id, so removal must use the same id the job was added with.
 * Adding builds a once-only task that runs PushMessageTask at the given start time and carries the
 * whole PushMsgBuildParam as its callback parameter. Removing asks ScheduleService to drop the job
 * by that name.
 */
package com.zennerix.fossicker.message.controller.facade;

import com.zennerix.fossicker.message.param.PushMsgBuildParam;
import com.zennerix.fossicker.message.timer.PushMessageTask;
import com.zennerix.newidea.component.schedule.ScheduleService;
import com.zennerix.newidea.component.schedule.builder.OnceTaskBuilder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消息相关定时任务配置接口
 */
@Api(tags = "1-10 [内部]定时任务相关接口", description = "定时任务构建相关服务接口")
@RestController
@RequestMapping("message/facade/time")
public class QuartzFacadeController {
    private static final Logger log = LoggerFactory.getLogger(QuartzFacadeController.class);

    @Autowired
    private PushMessageTask pushMessageTask;

    @Autowired
    private ScheduleService scheduleService;

    @ApiOperation(value = "1-10-1 添加消息推送的定时任务(仅运行一次)", notes = "运营后台配置了定时push时，进行定时推送")
    @PostMapping("/add/push")
    public ResponseEntity<String> createPushMsgTask(@RequestBody PushMsgBuildParam param) {
        // For example, message id 42 gives the job name pushMessageTask_42, which removePushTask
        // rebuilds from its messageId parameter. The same PushMsgBuildParam is handed back to the
        // task when it fires.
        scheduleService.push(OnceTaskBuilder.builder("pushMessageTask_" + param.getMessageId(),
                param.getStartTime(),
                pushMessageTask).callbackParam(param).build());

        // The response is an empty 200; no scheduling result is reported back.
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "1-10-2 移除推送的定时任务")
    @PostMapping("/remove/push")
    public ResponseEntity<String> removePushTask(@RequestParam Long messageId) {
        // The name must match the one built in createPushMsgTask exactly, or the wrong job, or no
        // job, is targeted.
        scheduleService.remove("pushMessageTask_" + messageId);

        return ResponseEntity.ok().build();
    }
}
