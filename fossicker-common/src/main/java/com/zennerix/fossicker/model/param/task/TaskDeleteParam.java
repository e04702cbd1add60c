/*
 * Identifies the task to delete by its Long id.
 */
package com.zennerix.fossicker.model.param.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "删除任务")
public class TaskDeleteParam {

    @ApiModelProperty("任务id")
    private Long id;
}
