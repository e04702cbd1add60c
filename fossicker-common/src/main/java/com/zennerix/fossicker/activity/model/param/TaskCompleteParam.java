/*
 * Task completion request identifying the user and the task; the required flags are API
 * documentation, and the class carries no validation constraint.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "[v1]完成任务入参")
@Data
public class TaskCompleteParam {

    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;

    @ApiModelProperty(value = "任务id", required = true)
    private Long taskId;
}
