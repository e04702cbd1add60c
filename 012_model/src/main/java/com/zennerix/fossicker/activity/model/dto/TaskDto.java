package com.zennerix.fossicker.activity.model.dto;

import lombok.Data;

/**
 * 任务列表中的单个任务（TaskListDto.taskList 的元素）
 */
@Data
public class TaskDto {
}
