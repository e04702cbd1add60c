/*
 * AbstractTaskCallback hands the task's Long parameter to service, which builds one push addressed
 * to that single user and sends it through PushFacadeService.
 */
package com.zennerix.fossicker.activity.lottery.timer;

import com.xxl.job.core.biz.model.ReturnT;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;
import com.zennerix.newidea.component.schedule.task.AbstractTaskCallback;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * 抽奖次数用完后，在次数恢复时通知用户（一次性任务，参数为用户ID）
 */
@Slf4j
@Component
public class DrawChanceResetTimer extends AbstractTaskCallback<Long> {

    private final PushFacadeService pushFacadeService;

    public DrawChanceResetTimer(PushFacadeService pushFacadeService) {
        this.pushFacadeService = pushFacadeService;
    }

    @Override
    protected ReturnT<String> service(Long userId) {
        // A task fired without a user id fails instead of sending a push with no receiver.
        if (null == userId) {
            return ReturnT.FAIL;
        }
        log.debug("用户[{}]抽奖次数已重置，推送通知", userId);
        pushFacadeService.push(PushMessage.build()
                .setTitle("抽奖次数已恢复")
                .setContent("您的免费抽奖次数已恢复，快来参与全民抽奖吧")
                .setPushReceiveScope(PushReceiveScope.pushSignle(userId)));
        // SUCCESS is returned once push returns, and the push call's outcome is not inspected.
        return ReturnT.SUCCESS;
    }
}
