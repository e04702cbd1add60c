/*
 * Exposes four POST endpoints for tasks: completing a task, claiming its reward, claiming the
 * daily welfare bonus and reporting an incentive video view. Each reads the user id, and the task
 * id where needed, from a JSON body, hands them to the constructor-injected TaskService and wraps
 * the result in ResponseJson.ok. Any order the notes describe, such as watching the video before
 * claiming the welfare bonus, is left to TaskService.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.param.TaskCompleteParam;
import com.zennerix.fossicker.activity.model.param.TaskRewardParam;
import com.zennerix.fossicker.activity.model.param.UserIdParam;
import com.zennerix.fossicker.activity.service.task.TaskService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "2-01 任务相关接口")
@RequestMapping("/{version}/activity/task")
public class WithVersionTaskController {

    private static final Logger log = LogManager.getLogger(WithVersionTaskController.class);

    /**
     * This field is final and set only through the constructor, so every handler uses the one
     * injected instance.
     */
    private final TaskService taskService;

    @Autowired
    public WithVersionTaskController(TaskService taskService) {
        this.taskService = taskService;
    }

    @PostMapping("/complete")
    @ApiOperation(value = "2-01-11 [v1]完成任务", notes = "自1.4.1版本开用此接口替换原完成任务接口")
    @ApiVersion(1)
    public ResponseJson<Boolean> completeV1(@RequestBody TaskCompleteParam param) {
        // The body is bound with @RequestBody, so Spring rejects a missing or malformed JSON body
        // before getUserId or getTaskId runs.
        return ResponseJson.ok(taskService.dailyTaskComplete(param.getUserId(), param.getTaskId()));
    }

    @PostMapping("/obtain")
    @ApiOperation(value = "2-01-12 [v1]任务页-领取奖励接口", notes = "1.4.1新版领取任务奖励接口")
    @ApiVersion(1)
    public ResponseJson<Integer> obtainV1(@RequestBody TaskRewardParam param) {
        return ResponseJson.ok(taskService.obtain(param.getUserId(), param.getTaskId()));
    }

    @PostMapping("/dailyWelfare")
    @ApiOperation(value = "2-01-13 [v1]领取每日福利奖励", notes = "每天完成全部每日福利任务可领一次任务额外奖励")
    @ApiVersion(1)
    public ResponseJson receiveDailyWelfare(@RequestBody UserIdParam userIdParam) {
        return ResponseJson.ok(taskService.receiveDailyWelfare(userIdParam.getUserId()));
    }

    @PostMapping("/videoReport")
    @ApiOperation(value = "2-01-14 [v1]激励视频观看上报", notes = "用户每天在领取每日福利额外前需要观看激励视频，返回额外奖励金额用于弹出弹框[1200]")
    @ApiVersion(1)
    public ResponseJson<Integer> dataReport(@RequestBody UserIdParam userIdParam) {
        // Returns the Integer from TaskService unchanged. Per the notes, it is the bonus amount
        // the client shows in a popup.
        return ResponseJson.ok(taskService.videoReport(userIdParam.getUserId()));
    }

}
