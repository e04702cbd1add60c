/*
 * Declares the admin operations on tasks: a paged list plus add, edit and delete, each write
 * returning whether it took effect.
 */
package com.zennerix.fossicker.admin.activity;

import com.zennerix.fossicker.model.param.task.TaskAddParam;
import com.zennerix.fossicker.model.param.task.TaskDeleteParam;
import com.zennerix.fossicker.model.param.task.TaskEditParam;
import com.zennerix.fossicker.model.param.task.TaskListPageParam;
import com.zennerix.fossicker.model.vo.task.TaskListVo;
import com.zennerix.newidea.component.vo.PageWarper;

/**
 * TaskServiceImpl implements this on ActivityTaskMapper; add and update also shift other tasks'
 * sort positions when the requested position is taken.
 */
public interface TaskService {

    /**
     * 任务列表
     *
     * @param param
     * @return
     */
    PageWarper<TaskListVo> getTaskList(TaskListPageParam param);

    /**
     * 新增
     *
     * @param param
     * @return
     */
    boolean add(TaskAddParam param);

    /**
     * 编辑
     *
     * @param param
     * @return
     */
    boolean update(TaskEditParam param);

    /**
     * 删除
     *
     * @param param
     * @return
     */
    boolean delete(TaskDeleteParam param);
}
