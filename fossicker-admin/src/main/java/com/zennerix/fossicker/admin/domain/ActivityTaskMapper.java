/*
 * Declares the MyBatis data access for activity tasks: paged listing through TaskListPageParam,
 * lookups by task code or by id, and writes that take TaskBean or the edit and delete param
 * objects.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.task.TaskBean;
import com.zennerix.fossicker.model.param.task.TaskDeleteParam;
import com.zennerix.fossicker.model.param.task.TaskEditParam;
import com.zennerix.fossicker.model.param.task.TaskListPageParam;
import com.zennerix.fossicker.model.vo.task.TaskListVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityTaskMapper {
    /**
     * 查询所有任务列表
     */
    List<TaskListVo> getTaskList(TaskListPageParam param);

    /**
     * Returns a list, so callers get every row the statement yields for the taskCode, or an empty
     * list.
     */
    List<TaskListVo> taskInfoByTaskCode(@Param("taskCode") String taskCode);

    int add(TaskBean taskBean);
    /**
     * 用户分表新增任务信息
     */
    int insertUserTask(@Param(value = "taskCode") String taskCode);

    int update(TaskEditParam param);

    int delete(TaskDeleteParam param);

    List<String> existsTaskCode(Integer taskId);

    int moveOrder(Integer taskId);

    /**
     * Returns null when no row matches the id. MyBatis throws if the statement yields more than
     * one row.
     */
    TaskBean queryById(Long id);
}
