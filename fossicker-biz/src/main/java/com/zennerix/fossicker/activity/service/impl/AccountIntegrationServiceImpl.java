/*
 * Credits activity rewards as gold by calling goldRebate with a flow type for each reward kind and
 * an optional relation id. Every public method ends in rebate. rebate skips null or non-positive
 * amounts with a warning, and throws IllegalStateException when the call fails or returns null.
 * The two task-based rewards first read the amount and id from the activity task row found by task
 * code. Sign, task and day-gold amounts come from the caller; the new-user red packet amount comes
 * from TaskConfig.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.config.TaskConfig;
import com.zennerix.fossicker.activity.domain.ActivityTaskMapper;
import com.zennerix.fossicker.activity.model.vo.ActivityTask;
import com.zennerix.fossicker.activity.service.AccountIntegrationService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 活动奖励金币入账：经用户区的账户服务（金币返利交易）记入金币账户并写金币流水
 */
@Slf4j
@Service
@AllArgsConstructor
public class AccountIntegrationServiceImpl implements AccountIntegrationService {

    private final AccountFacadeService accountFacadeService;

    private final ActivityTaskMapper activityTaskMapper;

    private final TaskConfig taskConfig;

    @Override
    public void rewardSign(Long userId, BigDecimal integralAmount) {
        // Sign rewards carry no relation id.
        rebate(userId, integralAmount, UserGoldFlowTypeEnum.SIGN, null);
    }

    /**
     * id 为任务id（activity_task.id），金币流水的备注取该任务的标题
     */
    @Override
    public void rewardTask(Long userId, BigDecimal integralAmount, Long id) {
        rebate(userId, integralAmount, UserGoldFlowTypeEnum.TASK, id);
    }

    /**
     * 奖励金额为任务 FINISH_VIEW 配置的奖励
     */
    @Override
    public void rewardFinishView(Long userId) {
        rewardByTask(userId, ActivityFacadeEnum.FINISH_VIEW, UserGoldFlowTypeEnum.TREASURE_BOX);
    }

    @Override
    public void rewardDayGold(Long userId, BigDecimal integralAmount, Long debitNoteId) {
        // The debit note id is stored as the flow's relation id.
        rebate(userId, integralAmount, UserGoldFlowTypeEnum.DAY_GOLD, debitNoteId);
    }

    @Override
    public void rewardNewUserRedPacket(Long userId) {
        // If TaskConfig has no amount set, rebate logs and skips.
        rebate(userId, taskConfig.getNewUserRedPacket(), UserGoldFlowTypeEnum.NEW_USER_RED_PACKET, null);
    }

    /**
     * 奖励金额为任务 SHARE_VIEW 配置的奖励
     */
    @Override
    public void rewardShareView(Long userId) {
        rewardByTask(userId, ActivityFacadeEnum.SHARE_VIEW, UserGoldFlowTypeEnum.SHARE_BROWSER_COMMODITY);
    }

    private void rewardByTask(Long userId, ActivityFacadeEnum task, UserGoldFlowTypeEnum flowType) {
        // The task row is found by the enum constant's name. A missing row only logs and returns,
        // whereas a failed rebate throws.
        ActivityTask activityTask = activityTaskMapper.queryByTaskCode(task.name());
        if (Objects.isNull(activityTask)) {
            log.warn("任务[{}]未配置，用户[{}]不发放奖励", task.name(), userId);
            return;
        }
        // The relation id is the task row's id.
        rebate(userId, activityTask.getReward(), flowType, activityTask.getId());
    }

    private void rebate(Long userId, BigDecimal amount, UserGoldFlowTypeEnum flowType, Long relationId) {
        // Example: an amount of 0 or -5 has signum 0 or below and is skipped without calling the
        // account facade.
        if (Objects.isNull(amount) || amount.signum() <= 0) {
            log.warn("用户[{}]的[{}]奖励金额为空，不发放", userId, flowType);
            return;
        }
        Message message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                .userId(userId)
                .amount(amount)
                .userGoldFlowType(flowType)
                .relationId(relationId)
                .build());
        // A null message counts as a failure. Throwing makes the caller see the failed credit
        // instead of going on silently.
        if (Objects.isNull(message) || !message.isSuccess()) {
            log.warn("用户[{}]的[{}]奖励入账失败，金额:[{}]，关联id:[{}]", userId, flowType, amount, relationId);
            throw new IllegalStateException("用户[" + userId + "]的[" + flowType + "]奖励入账失败");
        }
    }
}
