/*
 * Scheduled job that runs daily at 11:00 and sends an activation SMS to each user that
 * getUnactiveVip returns for yesterday's interval from DateUtils. It mirrors
 * BeforeYesterdayUnactivatedTask, but it queries the unshifted interval and uses the
 * YESTERDAY_UNACTIVE_VIP2 template. A user found today is therefore queried again by that task
 * tomorrow at 14:00 if the mapper still returns them.
 */
package com.zennerix.fossicker.timer;

import com.zennerix.fossicker.config.UserProperties;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.user.domain.VipUserInfoMapper;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.inner.IntervalMap;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 给昨日购买黑钻会员但未激活的用户发送短信
 *
 */
@Component
public class YesterdayUnactivatedTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(YesterdayUnactivatedTask.class);

    private final SmsFacadeService smsFacadeService;

    private final VipUserInfoMapper vipUserInfoMapper;

    private final UserProperties userProperties;

    /**
     * 任务名称
     *
     * @return 任务名称
     */
    public String taskName() {
        return "给昨日购买黑钻会员但未激活的用户发送短信";
    }

    /**
     * cron表达式
     *
     * @return cron表达式
     */
    public String cron() {
        return "0 0 11 * * ?";
    }

    @Override
    protected ReturnT<String> service(String s) {

        IntervalMap interval = DateUtils.getInterval(DateUtils.Interval.YESTERDAY);
        List<UserInfoBean> unactiveVipList = vipUserInfoMapper.getUnactiveVip(interval.getStartTime(),
                                                                                interval.getEndTime());
        // Each user gets one SMS whose two arguments are a fixed string and the configured
        // download URL. An exception from any send propagates and stops the remaining sends, while
        // an empty list sends nothing and returns SUCCESS.
        unactiveVipList.forEach(item -> smsFacadeService.sendSms(item.getPhoneno(),
                SmsTempEnum.YESTERDAY_UNACTIVE_VIP2,
                new Object[]{"RYJUQV", userProperties.getDownloadAppUrl()}));

        return ReturnT.SUCCESS;
    }

    public YesterdayUnactivatedTask(SmsFacadeService smsFacadeService,
                                    VipUserInfoMapper vipUserInfoMapper,
                                    UserProperties userProperties) {
        this.smsFacadeService = smsFacadeService;
        this.vipUserInfoMapper = vipUserInfoMapper;
        this.userProperties = userProperties;
    }
}
