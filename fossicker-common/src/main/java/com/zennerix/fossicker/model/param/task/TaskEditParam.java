/*
 * An edit request holding all TaskAddParam fields plus the id of the task to change.
 */
package com.zennerix.fossicker.model.param.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "编辑任务")
public class TaskEditParam extends TaskAddParam {

    @ApiModelProperty("任务id")
    private Long id;

}
