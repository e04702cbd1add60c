/*
 * Exposes admin task endpoints under /api/admin/task that forward each request to TaskService and
 * wrap its result with ResponseJson.ok. The list reads its filters from query parameters, while
 * add, update and remove read JSON bodies.
 */
package com.zennerix.fossicker.admin.controller.activity;

import com.zennerix.fossicker.admin.activity.TaskService;
import com.zennerix.fossicker.model.param.task.TaskAddParam;
import com.zennerix.fossicker.model.param.task.TaskDeleteParam;
import com.zennerix.fossicker.model.param.task.TaskEditParam;
import com.zennerix.fossicker.model.param.task.TaskListPageParam;
import com.zennerix.fossicker.model.vo.task.TaskListVo;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 任务管理控制器
 */
@RestController
@RequestMapping("/api/admin/task")
@Api(tags = "1-80 [管理]任务管理", description = "任务管理")
public class TaskController {

    /**
     * Injected into the field rather than through a constructor, so the controller cannot get this
     * dependency without Spring or reflection.
     */
    @Autowired
    private TaskService taskService;

    /**
     * The PageWarper here is the one from the newidea component package.
     */
    @GetMapping("/list")
    @ApiOperation(value = "1-80-1 任务列表", notes = " 任务列表")
    public ResponseJson<PageWarper<TaskListVo>> getTaskList(TaskListPageParam param) {
        return ResponseJson.ok(taskService.getTaskList(param));
    }
    @PostMapping(value = "/add")
    @ApiOperation(value = "1-80-2 新增任务", notes = "新增任务,目前仅新增日常任务，新手任务不做操作（因与其他业务相关）")
    public ResponseJson<Boolean> add(@RequestBody TaskAddParam param){
        return ResponseJson.ok(taskService.add(param));
    }

    @PostMapping(value = "/update")
    @ApiOperation(value = "1-80-3 修改任务", notes = "修改任务")
    public ResponseJson<Boolean> update(@RequestBody TaskEditParam param){
        return ResponseJson.ok(taskService.update(param));
    }
    /**
     * Removal is a POST whose JSON body is bound to TaskDeleteParam, not a DELETE with an id in
     * the path.
     */
    @PostMapping("/remove")
    @ApiOperation(value = "1-50-5 删除任务", notes = "删除任务")
    public ResponseJson<Boolean> delete(@RequestBody TaskDeleteParam param){
        return ResponseJson.ok(taskService.delete(param));
    }
}
