/*
 * Exposes the task page endpoints under /activity/task: task status, task list, reward claiming,
 * the daily cash red packets, the new-user gift and task completion. Every handler forwards to the
 * single injected TaskService and wraps what it returns in ResponseJson.ok, so any failure signal
 * comes only from the service's return value. The reward and completeByBindId endpoints take the
 * user id from the request body first and fall back to the Authorization header through
 * getUserIdFromAuth. The video and search endpoints complete a task by a fixed task code, while
 * completeByBindId completes it by the user-task binding id.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.DayGoldDto;
import com.zennerix.fossicker.activity.model.dto.DayGoldRedPacketDto;
import com.zennerix.fossicker.activity.model.dto.TaskListDto;
import com.zennerix.fossicker.activity.model.param.RewardParam;
import com.zennerix.fossicker.activity.model.param.UserIdParam;
import com.zennerix.fossicker.activity.model.vo.NoivceRedPacketVO;
import com.zennerix.fossicker.activity.service.task.TaskService;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.jwt.tools.JwtTokenUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 任务相关接口
 *
 */
@RestController
@Api(tags = "2-01 任务相关接口")
@RequestMapping("/activity/task")
public class TaskController {

    /**
     * Assigned once through constructor injection and shared by every handler; the controller
     * holds no other state.
     */
    private final TaskService taskService;
    @Autowired
    public TaskController(TaskService taskService){
        this.taskService = taskService;
    }

    @GetMapping("/indexStatus")
    @ApiOperation(value = "2-01-1 首页省钱两步任务状态查询接口", notes = "根据用户查询省钱两步任务的完成状态。true:两个任务都已完成,false:有任务未完成")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long",required = true)
    public ResponseJson<Boolean> indexStatus(@RequestParam("userId") Long userId){
        // The service result is true only when both steps of the home-page saving task are done,
        // per the operation notes.
        return ResponseJson.ok(taskService.indexTaskStatus(userId));
    }

    @GetMapping("/list")
    @ApiOperation(value = "2-01-2 任务页-任务列表查询接口", notes = "用于查询任务列表，包含新手任务和日常任务,返回值中的参数：任务处理协议地址[url]需由客户端提供；用户与任务绑定的id[bindId]用于领取奖励")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long",required = true)
    public ResponseJson<List<TaskListDto>> list(@RequestParam("userId") Long userId, BasicParam basicParam){
        // BasicParam has no annotation, so Spring fills its fields from the query parameters of
        // the same request.
        return ResponseJson.ok(taskService.list(userId,basicParam));
    }

    @PostMapping("/reward")
    @ApiOperation(value = "2-01-3 任务页-领取奖励接口", notes = "根据用户与任务绑定的id[bindId]领取该任务的奖励，返回奖励金币")
    public ResponseJson<Integer> obtain(@RequestBody RewardParam rewardParam, @RequestHeader(value = "Authorization", required = false) String auth){
        // A body user id takes priority; the header token is parsed only when the body leaves it
        // null.
        if(null == rewardParam.getUserId()) {
            rewardParam.setUserId(getUserIdFromAuth(auth));
        }
        // The bindId is the id returned by the list endpoint for a user-task binding; the response
        // carries the coins awarded.
        return ResponseJson.ok(taskService.obtain(rewardParam.getUserId(),rewardParam.getBindId()));
    }

    @GetMapping("/dayGold")
    @ApiOperation(value = "2-01-4 天天领现金 查询接口", notes = "获取每个红包的金币及状态，该用户的领红包活动超过7天后则返回null")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long",required = true)
    public ResponseJson<DayGoldDto> dayGold(@RequestParam("userId") Long userId){
        return ResponseJson.ok(taskService.dayGoldInfo(userId));
    }

    @PostMapping("/dayGold/reward")
    @ApiOperation(value = "2-01-5 天天领现金 领取当日红包", notes = "领取当日的红包，成功返回单个红包实体，失败返回null")
    public ResponseJson<DayGoldRedPacketDto> obtainDayGold(@RequestBody UserIdParam userIdParam){
        return ResponseJson.ok(taskService.obtainDayGold(userIdParam.getUserId()));
    }

    @PostMapping("/video")
    @ApiOperation(value = "2-01-7 观看完省钱视频任务接口", notes = "完成省钱视频任务")
    public ResponseJson<Boolean> video(@RequestBody UserIdParam userIdParam){
        // Reuses the generic taskComplete with the fixed code "VIEW_VIDEO"; the search endpoint
        // calls it the same way with "SEARCH_TITLE".
        return ResponseJson.ok(taskService.taskComplete(userIdParam.getUserId(), "VIEW_VIDEO"));
    }

    @PostMapping("/newUserRedPacket")
    @ApiOperation(value = "2-01-8 领取新人礼包", notes = "领取新人礼包")
    public ResponseJson<NoivceRedPacketVO> newUserRedPacket(@RequestBody UserIdParam userIdParam){
        return ResponseJson.ok(taskService.obtainNewUserRedPacket(userIdParam.getUserId()));
    }

    @PostMapping("/search")
    @ApiOperation(value = "2-01-9 完成复制搜索淘宝标题任务", notes = "完成复制搜索淘宝标题")
    public ResponseJson<Boolean> searchTask(@RequestBody UserIdParam userIdParam){
        return ResponseJson.ok(taskService.taskComplete(userIdParam.getUserId(), "SEARCH_TITLE"));
    }

    @PostMapping("/completeByBindId")
    @ApiOperation(value = "2-01-10 完成任务", notes = "根据bindId 完成任务")
    public ResponseJson<Boolean> completeByBindId(@RequestBody RewardParam rewardParam, @RequestHeader(value = "Authorization", required = false) String auth){
        if(null == rewardParam.getUserId()) {
            rewardParam.setUserId(getUserIdFromAuth(auth));
        }
        // Unlike the video and search endpoints, this completes a task chosen by bindId through
        // dailyTaskComplete, not by a task code.
        return ResponseJson.ok(taskService.dailyTaskComplete(rewardParam.getUserId(),rewardParam.getBindId()));
    }

    /**
     * Turns the token's parsed subject string into a user id, so a token whose subject is "1024"
     * yields 1024L. Any exception, whether from a missing header, an unparsable token or a
     * non-numeric subject, is caught and gives null, which the callers then pass to the service
     * unchanged.
     */
    private Long getUserIdFromAuth(String auth) {
        try {
            return Long.parseLong(JwtTokenUtil.parseToken(auth));
        }catch (Exception e){
            return null;
        }
    }
}
