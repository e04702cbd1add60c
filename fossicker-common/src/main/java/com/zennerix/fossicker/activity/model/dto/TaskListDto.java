/*
 * Summarizes one task group for a task-list query: its type, completed and total counts, the daily
 * welfare flag, the red-packet status and amount, and its TaskDto entries. Outside the package it
 * is built through the Lombok builder, since the all-args constructor is package-private.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 任务列表查询结果List
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "任务列表查询结果List")
public class TaskListDto {

    /**
     * The type code is held as a String, so it is compared as "0" or "1", not as a number.
     */
    @ApiModelProperty("任务类型0新手任务，1日常任务")
    private String type;

    @ApiModelProperty("完成任务数量")
    private Integer completeNum;

    @ApiModelProperty("任务总数量")
    private Integer totalNum;

    @ApiModelProperty("是否看过激励视频 1：已看过 0:未看过")
    private Byte dailyWelfareFlag;

    /**
     * A Byte fits the codes 0 to 2, and it stays null until set.
     */
    @ApiModelProperty("红包状态  0：不能领取 1：待领取 2:已领取")
    private Byte status;

    @ApiModelProperty("每日福利奖励总金额，如 1200")
    private Integer dailyWelfareAmount;

    @ApiModelProperty("任务列表")
    private List<TaskDto> taskList;
}
