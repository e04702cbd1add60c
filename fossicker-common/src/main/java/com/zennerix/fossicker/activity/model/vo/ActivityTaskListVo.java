package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 启用中的任务
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ActivityTaskListVo extends ActivityTask {
}
