/*
 * Records new-user task completion as database rows rather than in Redis. complete() serialises
 * calls per user and task with a distributed lock. It then inserts a FINISH_UNOBTAIN row for a
 * first completion or promotes an existing UNFINISHED row, and releases the lock only after the
 * surrounding transaction ends. Reward claiming is handed entirely to
 * NewUserActivityTaskService.updateReward.
 */
package com.zennerix.fossicker.activity.service.task.action.impl;

import com.zennerix.fossicker.activity.constants.TaskConstant;
import com.zennerix.fossicker.activity.domain.ActivityTaskMapper;
import com.zennerix.fossicker.activity.enums.DisplayEnum;
import com.zennerix.fossicker.activity.enums.TaskStatusEnum;
import com.zennerix.fossicker.activity.model.vo.ActivityUserTask;
import com.zennerix.fossicker.activity.service.task.NewUserActivityTaskService;
import com.zennerix.fossicker.activity.service.task.action.ActivityTaskAction;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * @Description 新用户任务动作实现
 */
@Service("new_user_task")
public class NewUserActivityTaskActionImpl implements ActivityTaskAction {

    private static final Logger log = LogManager.getLogger(NewUserActivityTaskActionImpl.class);


    @Autowired
    private ActivityTaskMapper taskMapper;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Autowired
    private NewUserActivityTaskService newUserActivityTaskService;

    @Autowired
    private DistributedLock distributedLock;

    /**
     * Middle segment of the completion lock key. For example, task code "A" and user 42 give the
     * key "ACOMPLETE42", since the join uses no separator.
     */
    public static final String COMPLETE = "COMPLETE";

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void complete(Long userId, String taskCode) {
        String key = StringUtils.join(new String[]{taskCode, COMPLETE, Objects.toString(userId)});
        // If another completion for the same user and task holds the lock, this call is dropped
        // rather than queued.
        if (!distributedLock.lock(key, userId.toString(), 2, TimeUnit.SECONDS)) {
            log.warn("完成任务分布式锁获取失败, userId: {} taskCode: {}", userId, taskCode);
            return;
        }
        // A null result means the user has no row for this task code yet.
        Optional<ActivityUserTask> userTaskOptional = Optional.ofNullable(taskMapper.query(userId, taskCode));
        if (userTaskOptional.isPresent()) {
            // Only an UNFINISHED row is promoted. A row that is already finished or obtained is
            // left as it is, which makes a repeated completion harmless.
            if (userTaskOptional.get().getStatus().equals(TaskStatusEnum.UNFINISHED.getCode())) {
                this.updateComplete(userTaskOptional.get().getId());
            }
        } else {
            this.addComplete(userId, taskCode);
        }
        //释放锁
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCompletion(int status) {
                    distributedLock.unlock(key, userId.toString());
                }
            });
        } else {
            distributedLock.unlock(key, userId.toString());
        }
    }

    /**
     * A first completion creates a row that is already finished but not yet obtained. The row is
     * shown, has the default residue time and gets a generated id.
     */
    private void addComplete(Long userId, String taskCode) {
        taskMapper.addOne(ActivityUserTask
                .builder()
                .id(sequenceCreater.nextLongId())
                .taskCode(taskCode)
                .status(TaskStatusEnum.FINISH_UNOBTAIN.getCode())
                .residueTime(TaskConstant.DEFAULT_RESIDUE_TIME)
                .display(DisplayEnum.SHOW.getCode())
                .userId(userId)
                .createTime(new Date())
                .build());
    }

    private void updateComplete(Long userTaskId) {
        taskMapper.completeById(userTaskId);
    }


    @Override
    public Boolean allowReward(Long userId, String taskCode) {
        // The claim result comes wholly from updateReward. This class adds no lock or status check
        // of its own.
        return newUserActivityTaskService.updateReward(userId, taskCode);
    }
}
