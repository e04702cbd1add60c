/*
 * Request body naming the user and the task type being completed; Lombok generates its accessors
 * and Swagger documents it.
 */
package com.zennerix.fossicker.activity.facade.param;

import com.zennerix.fossicker.enums.ActivityFacadeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("任务完成请求参数")
public class TaskCompleteParam {
    /**
     * The required flag only marks the field in the API docs; nothing here rejects a null value.
     */
    @ApiModelProperty(value = "userId", required = true)
    private Long userId;
    @ApiModelProperty(value = "任务类型", required = true)
    private ActivityFacadeEnum activityFacadeEnum;
}
