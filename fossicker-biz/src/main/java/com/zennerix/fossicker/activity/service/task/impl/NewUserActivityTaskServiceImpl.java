/*
 * Updates a user's task reward state through ActivityTaskMapper.updateReward, inside a transaction
 * that rolls back on any exception.
 */
package com.zennerix.fossicker.activity.service.task.impl;

import com.zennerix.fossicker.activity.domain.ActivityTaskMapper;
import com.zennerix.fossicker.activity.service.task.NewUserActivityTaskService;
import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class NewUserActivityTaskServiceImpl implements NewUserActivityTaskService {

    private final ActivityTaskMapper activityTaskMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateReward(Long userId, String taskCode) {
        // Only a Boolean TRUE from the mapper gives true; null counts as false.
        return Boolean.TRUE.equals(activityTaskMapper.updateReward(userId, taskCode));
    }
}
