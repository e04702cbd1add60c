/*
 * Monthly job that first asks the telephone charge service to update user account charges, then
 * changes telephone charge list statuses through three mapper calls. The calls pass the status
 * pairs USE/EXPIRE, SHOW/USE and LOCK/SHOW together with date bounds of one month back, now, and
 * one month ahead. Each call's second status is the previous call's first, so their order decides
 * which rows the later calls see. The method returns SUCCESS after the last call; exceptions are
 * not caught here.
 */
package com.zennerix.fossicker.activity.timer;

import com.zennerix.fossicker.activity.domain.ActivityTelephoneChargeMapper;
import com.zennerix.fossicker.activity.enums.TelephoneChargeStatusEnum;
import com.zennerix.fossicker.activity.service.telephonecharge.TelephoneChargeService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 更新话费赠送清单状态定时任务
 *
 */
@Component
public class UpdateTelephoneChargeStatusTask extends AbstractCronTask<String>{

    private static final Logger log = LogManager.getLogger(UpdateTelephoneChargeStatusTask.class);


    private final ActivityTelephoneChargeMapper activityTelephoneChargeMapper;

    private final TelephoneChargeService telephoneChargeService;

    @Override
    public ReturnT<String> service(String activityRush) {
        Date currDate = new Date();

        // DateUtils.addMonths shifts by calendar months. Because the job runs on the first at
        // midnight, date and nextDate fall on the first of the previous and the next month at
        // 00:00.
        Date date = DateUtils.addMonths(currDate,-1);
        Date nextDate = DateUtils.addMonths(currDate, 1);

        // This runs before any status change, so it sees the statuses as they stood before this
        // run.
        telephoneChargeService.updateUserAccountTelephoneCharge();
        activityTelephoneChargeMapper.updateTelephoneChargeStatus(TelephoneChargeStatusEnum.USE.getStatus(), TelephoneChargeStatusEnum.EXPIRE.getStatus(),
                date,currDate);
        activityTelephoneChargeMapper.updateTelephoneChargeStatus(TelephoneChargeStatusEnum.SHOW.getStatus(), TelephoneChargeStatusEnum.USE.getStatus(),
                currDate,null);
        activityTelephoneChargeMapper.updateTelephoneChargeStatus(TelephoneChargeStatusEnum.LOCK.getStatus(), TelephoneChargeStatusEnum.SHOW.getStatus(),
                nextDate,null);

        return ReturnT.SUCCESS;
    }

    @Override
    public String taskName() {
        return "每月定期清理话费清单";
    }

    @Override
    public String cron() {
        // Fires at 00:00:00 on day 1 of every month.
        return "0 0 0 1 * ?";
    }

    @Autowired
    public UpdateTelephoneChargeStatusTask(ActivityTelephoneChargeMapper activityTelephoneChargeMapper, TelephoneChargeService telephoneChargeService) {
        this.activityTelephoneChargeMapper = activityTelephoneChargeMapper;
        this.telephoneChargeService = telephoneChargeService;
    }
}
