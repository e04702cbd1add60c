/*
 * Runs once a minute. It loads the phases the phase mapper reports as going and passes each one to
 * the participant service's addVirtualUser. It returns SUCCESS only after every phase is handled;
 * an exception from one phase stops the rest and propagates out of service.
 */
package com.zennerix.fossicker.activity.timer;

import com.zennerix.fossicker.activity.domain.lottery.LotteryPhaseMapper;
import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Joins the virtual users that are due to every phase still going.
 */
@Component
public class LotteryVirtualUserTask extends AbstractCronTask<String> {

    private final LotteryPhaseMapper lotteryPhaseMapper;

    private final LotteryParticipantService lotteryParticipantService;

    @Override
    public ReturnT<String> service(String param) {
        lotteryPhaseMapper.getGoingPhase().forEach(lotteryParticipantService::addVirtualUser);
        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "夺宝活动添加虚拟用户";
    }

    /**
     * 每分钟
     */
    @Override
    public String cron() {
        // Six fields, starting with seconds: the task fires at second 0 of every minute.
        return "0 0/1 * * * ?";
    }

    @Autowired
    public LotteryVirtualUserTask(LotteryPhaseMapper lotteryPhaseMapper, LotteryParticipantService lotteryParticipantService) {
        this.lotteryPhaseMapper = lotteryPhaseMapper;
        this.lotteryParticipantService = lotteryParticipantService;
    }
}
