/*
 * Declares admin operations on tasks: a paged task list plus add, update and delete. Each of the
 * three writes takes its own parameter object, including delete, and returns a primitive boolean
 * for success.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.TaskAddParam;
import com.zennerix.fossicker.model.param.TaskDeleteParam;
import com.zennerix.fossicker.model.param.TaskEditParam;
import com.zennerix.fossicker.model.param.TaskListPageParam;
import com.zennerix.fossicker.model.vo.TaskListVo;
import com.zennerix.newidea.component.vo.PageWarper;

public interface TaskService {

    /**
     * 查询任务列表
     * @param taskListPageParam
     * @return
     */
    PageWarper<TaskListVo> getTaskList(TaskListPageParam taskListPageParam);

    // 新增任务
    boolean add(TaskAddParam task);

    // 修改任务
    boolean update(TaskEditParam task);

    // 删除任务
    boolean delete(TaskDeleteParam task);

}
