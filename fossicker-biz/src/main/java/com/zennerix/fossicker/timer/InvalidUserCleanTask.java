/*
 * Scheduled job that, every five minutes, passes a cutoff of now minus three hours to
 * UserInfoService.saveNotActivityInvalidUser, which decides what counts as an invalid user. Unlike
 * the other tasks, it also supplies description(), and its taskName is the class's simple name.
 */
package com.zennerix.fossicker.timer;

import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *描述：清除无效用户
 */
@Component
public class InvalidUserCleanTask extends AbstractCronTask<String> {

    private static final Logger log = LogManager.getLogger(InvalidUserCleanTask.class);

    @Autowired
    private UserInfoService userInfoService;

    /**
     * 描述
     *
     * @return 描述
     */
    public String description() {
        return "清除无效用户";
    }

    /**
     * 任务名称
     *
     * @return 任务名称
     */
    public String taskName() {
        return InvalidUserCleanTask.class.getSimpleName();
    }

    /**
     * cron表达式
     *
     * @return cron表达式
     */
    public String cron() {
        return "0 0/5 * * * ? ";
    }

    /**
     * @param s 执行的参数
     * @return 执行结果
     */
	@Override
	public ReturnT<String> service(String s) {
		log.info("---清除无效用户开始 : {}", LocalDateTime.now());
        try {
        		//设置 3小时
        		Date date = DateUtils.addHours(new Date(), -3);
        		userInfoService.saveNotActivityInvalidUser(date);
        } catch (Exception e) {
            log.error("清除无效用户,异常为:",e);
            // Any exception is logged and reported as FAIL; a successful run returns without an
            // end log.
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
	}
}
