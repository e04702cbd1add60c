/*
 * A paged task list request with no filters of its own; only PageParam's paging fields apply.
 */
package com.zennerix.fossicker.model.param.task;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "任务列表")
public class TaskListPageParam extends PageParam {
}
