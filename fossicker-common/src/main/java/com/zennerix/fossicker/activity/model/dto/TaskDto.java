/*
 * One task in a task list, carrying both ids the client may send back, display texts, the reward
 * and the user's progress. taskId completes tasks and claims rewards, while bindId exists only for
 * newbie tasks, so other tasks leave it null.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 任务列表中的单个任务（TaskListDto.taskList 的元素）
 */
@Data
@ApiModel(description = "任务")
public class TaskDto {

    @ApiModelProperty("任务id，用于[v1]完成任务和领取奖励")
    private Long taskId;

    @ApiModelProperty("用户与任务绑定的id，用于领取奖励（仅新手任务有）")
    private Long bindId;

    @ApiModelProperty("任务编码")
    private String taskCode;

    @ApiModelProperty("任务标题")
    private String title;

    @ApiModelProperty("任务副标题")
    private String subTitle;

    @ApiModelProperty("任务描述")
    private String description;

    @ApiModelProperty("任务提示")
    private String prompt;

    /**
     * The reward is a BigDecimal, with rewardType naming its kind as free text.
     */
    @ApiModelProperty("奖励金币")
    private BigDecimal reward;

    @ApiModelProperty("奖励类型")
    private String rewardType;

    @ApiModelProperty("任务处理协议地址")
    private String url;

    /**
     * Uses the TaskStatusEnum codes: 0 unfinished, 1 finished but unclaimed, 2 claimed.
     */
    @ApiModelProperty("任务状态 0：未完成 1：完成未领取 2：已领取")
    private Integer status;
}
