/*
 * Handles admin task management on ActivityTaskMapper. Add turns the request into a daily task
 * with fixed defaults and a code derived from its title. It rejects a code that already exists,
 * and it frees the requested sort position before inserting. Update looks up the stored task,
 * frees the requested position the same way, then writes the edit param. Delete removes the task
 * without touching the order of the others.
 */
package com.zennerix.fossicker.admin.activity.impl;

import com.zennerix.fossicker.admin.activity.TaskService;
import com.zennerix.fossicker.admin.domain.ActivityTaskMapper;
import com.zennerix.fossicker.admin.utils.Utils;
import com.zennerix.fossicker.model.entity.task.TaskBean;
import com.zennerix.fossicker.model.param.task.TaskAddParam;
import com.zennerix.fossicker.model.param.task.TaskDeleteParam;
import com.zennerix.fossicker.model.param.task.TaskEditParam;
import com.zennerix.fossicker.model.param.task.TaskListPageParam;
import com.zennerix.fossicker.model.vo.task.TaskListVo;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class TaskServiceImpl implements TaskService {

    @Resource
    private ActivityTaskMapper taskMapper;

    @Override
    public PageWarper<TaskListVo> getTaskList(TaskListPageParam param) {
        // startPage reads the paging fields from the param itself, and doSelectPage runs the query
        // under that paging.
        Page<TaskListVo> pageHelper = PageHelper.startPage(param).doSelectPage(() -> taskMapper.getTaskList(param));
        PageWarper<TaskListVo> pageWarper = new PageWarper<>(pageHelper);
        // The list is set explicitly from the page's result.
        pageWarper.setList(pageHelper.getResult());
        return pageWarper;
    }

    @Override
    public boolean add(TaskAddParam param) {
        // Converted first because the duplicate check needs the derived task code, not the raw
        // title; two titles that map to the same code collide.
        TaskBean taskBean = convert(param);
        List<TaskListVo> list = taskMapper.taskInfoByTaskCode(taskBean.getTaskCode());
        // A duplicate returns false before any sort positions are shifted.
        if (list.size() > 0) {
            // 已有任务
            return Boolean.FALSE;
        }
        // 移动排序
        moveOrder(taskBean.getTaskCode(), param.getSort());

        int succeed = taskMapper.add(taskBean);
        return succeed > 0;
    }

    /**
     * 任务排序移动
     *
     * @param taskCode
     * @param order
     */
    private void moveOrder(String taskCode, Integer order) {
        // Holds the codes of tasks already at this position; an empty result means nothing needs
        // to move.
        List<String> existsTask = taskMapper.existsTaskCode(order);
        if (CollectionUtils.isNotEmpty(existsTask)) {
            // 存在该排序
            if (existsTask.size() == 1 && existsTask.stream().anyMatch(code -> code.equals(taskCode))) {
                // 排序未改变--不需要改变
                return;
            }
            // 对后面的任务进行下移(从order开始,进行移动)
            taskMapper.moveOrder(order);
        }
    }

    /**
     * Properties with matching names are copied first, then the setters below overwrite their
     * fields, so the fixed defaults always win over the copied values. The code is "TASK_DAY_"
     * plus the upper-cased result of Utils.getPingYin on the title.
     */
    private TaskBean convert(TaskAddParam param) {
        TaskBean taskBean = new TaskBean();
        BeanUtils.copyProperties(param, taskBean);
        // 排序
        taskBean.setOrder(param.getSort());
        // 描述
        taskBean.setDescription(param.getSubTitle());
        // 是否开启
        taskBean.setEnable(1);
        // 每日完成次数
        taskBean.setMaxTime(-1);
        // 奖励提示
        taskBean.setPrompt("");
        // 任务奖励上限
        taskBean.setRewardLimit(new BigDecimal("-1"));
        // 触发方式
        taskBean.setRewardType("2");
        // 任务类型(每日任务)
        taskBean.setType("1");
        // 任务编码
        taskBean.setTaskCode("TASK_DAY_" + Utils.getPingYin(param.getTitle()).toUpperCase());
        return taskBean;
    }

    @Override
    public boolean update(TaskEditParam param) {
        // 查询原任务
        TaskBean task = taskMapper.queryById(param.getId());
        // An unknown id returns false, and no sort positions are shifted.
        if (task == null) {
            return Boolean.FALSE;
        }
        // 移动排序
        moveOrder(task.getTaskCode(), param.getSort());
        return taskMapper.update(param) > 0;
    }

    @Override
    public boolean delete(TaskDeleteParam param) {
        // Other tasks' sort positions are not adjusted on delete.
        return taskMapper.delete(param) > 0;
    }
}
