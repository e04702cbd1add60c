/*
 * Gives other modules their entry points into tasks. complete routes to one of two
 * ActivityTaskAction beans, looked up by name in the injected map and chosen by the task's type.
 * createDayGold creates the daily cash red packet rows once per user from the configured amounts
 * list. queryById exposes only a task's title.
 */
package com.zennerix.fossicker.activity.service.task.impl;

import com.zennerix.fossicker.activity.domain.ActivityDayGoldMapper;
import com.zennerix.fossicker.activity.domain.ActivityTaskMapper;
import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityTaskFacadeDTO;
import com.zennerix.fossicker.activity.model.enums.TaskTypeEnum;
import com.zennerix.fossicker.activity.model.vo.ActivityDayGold;
import com.zennerix.fossicker.activity.model.vo.ActivityTask;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.activity.service.task.action.ActivityTaskAction;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import lombok.AllArgsConstructor;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 任务对外服务：其他区域完成新手/每日任务、登录时建立天天领现金红包、查询任务信息
 */
@Service
@AllArgsConstructor
public class TaskFacadeServiceImpl implements TaskFacadeService {

    /**
     * 任务动作的 bean 名
     */
    private final Map<String, ActivityTaskAction> taskActions;

    private final ActivityTaskMapper activityTaskMapper;

    private final ActivityDayGoldMapper activityDayGoldMapper;

    private final SequenceCreater sequenceCreater;

    private final ActivityProperties activityProperties;

    @Override
    public void complete(Long userId, ActivityFacadeEnum task) {
        // Tasks whose type equals NEW_USER_TASK's code go to the "new_user_task" bean, and every
        // other type goes to "daily_task". If no bean has that name, get returns null and the call
        // throws NullPointerException.
        String action = TaskTypeEnum.NEW_USER_TASK.getCode().equals(task.getType()) ? "new_user_task" : "daily_task";
        taskActions.get(action).complete(userId, task.name());
    }

    @Override
    public void createDayGold(Long userId) {
        Integer count = activityDayGoldMapper.count(userId);
        // Any existing row for the user means the packets were already created, so repeat calls
        // insert nothing.
        if (count != null && count > 0) {
            return;
        }
        // This is commons-lang3 DateUtils, truncating the current time to today's midnight.
        Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
        List<ActivityDayGold> list = new ArrayList<>();
        List<java.math.BigDecimal> amounts = activityProperties.getDayGoldAmount();
        // Example: amounts [a, b, c] give three rows. Day 1 is expected today, day 2 tomorrow and
        // day 3 the day after, each with status 0 and the matching amount.
        for (int i = 0; i < amounts.size(); i++) {
            list.add(ActivityDayGold.builder()
                    .id(sequenceCreater.nextLongId())
                    .userId(userId)
                    .dayNum(i + 1)
                    .status(0)
                    .expectDate(DateUtils.addDays(today, i))
                    .awardAmount(amounts.get(i))
                    .createTime(new Date())
                    .build());
        }
        // All rows go in one batch; an empty amounts list passes an empty list.
        activityDayGoldMapper.batchInsert(list);
    }

    @Override
    public ActivityTaskFacadeDTO queryById(Long relationId) {
        ActivityTask task = activityTaskMapper.queryById(relationId);
        // null when no task has that id.
        if (task == null) {
            return null;
        }
        ActivityTaskFacadeDTO dto = new ActivityTaskFacadeDTO();
        dto.setTitle(task.getTitle());
        return dto;
    }
}
