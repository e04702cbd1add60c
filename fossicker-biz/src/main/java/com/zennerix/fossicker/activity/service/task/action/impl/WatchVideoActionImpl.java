/*
 * Daily watch-video task that counts each user's views per day in a Redis hash. It lets the task
 * complete only on the third view of the day.
 */
package com.zennerix.fossicker.activity.service.task.action.impl;

import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service("daily_task_watch_video")
public class WatchVideoActionImpl extends AbstractActivityDailyTaskAction {

    private static final Logger log = LogManager.getLogger(WatchVideoActionImpl.class);

    @Override
    protected boolean extraCheckForComplete(Long userId) {
        boolean flag = false;
        // The key is the watch-video prefix plus today's date in the no-delimiter pattern, so the
        // counts start over each day.
        KeyGenerator key = ActivityRedisKey.WATCH_VIDEO.copy().appendKey(((DateFormat) DateUtils.PATTERN_NO_DELIMITER_FORMAT.get()).format(new Date()));
        Integer times = redisHashMapAdapter.get(key, userId.toString(), Integer.class);
        // times is the count before this view. A stored 2 becomes 3 and passes; a missing count
        // (first view) or any other value fails. The 86400-second expiry is set only on this path.
        if (!Objects.isNull(times) && ((times += 1) == 3)) {
            log.info("用户[{}]完成三次看视频任务，更新状态", userId);
            flag = true;
            redisHashMapAdapter.expire(key, 86400L);
        }
        // The increment runs on every call, whether or not the check passed.
        redisHashMapAdapter.increment(key, userId.toString(), 1);
        return flag;
    }
}
