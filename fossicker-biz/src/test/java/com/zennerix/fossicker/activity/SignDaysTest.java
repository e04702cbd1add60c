/*
 * Tests the consecutive sign-day count other areas read from ActivitySignFacadeService, using sign
 * logs inserted with past dates, and shows that the count is cached until ActivitySignTask runs.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.xxl.job.core.biz.model.ReturnT;
import com.zennerix.fossicker.activity.facade.ActivitySignFacadeService;
import com.zennerix.fossicker.activity.service.timer.ActivitySignTask;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The consecutive sign days other areas read (ActivitySignFacadeService) and the midnight streak check. */
class SignDaysTest extends ActivityAreaTest {

    @Autowired
    private ActivitySignFacadeService activitySignFacadeService;
    @Autowired
    private ActivitySignTask activitySignTask;

    /**
     * Inserts a sign log with reward 10 dated daysAgo days back from now.
     */
    private void signed(long userId, int daysAgo) {
        jdbc.update("INSERT INTO activity_sign_log (id, user_id, reward, create_time) VALUES (?, ?, 10, NOW() - INTERVAL ? DAY)",
                uniqueId(), userId, daysAgo);
    }

    @Test
    void streakEndsTodayOrYesterdayAndCountsEachDayOnce() {
        long today = uniqueId();
        signed(today, 0);
        signed(today, 1);
        signed(today, 2);
        signed(today, 4);
        // Days 0, 1 and 2 count; the log four days ago comes after a gap and is not counted,
        // giving 3.
        assertEquals(3, activitySignFacadeService.getSignedDay(today));

        long yesterday = uniqueId();
        signed(yesterday, 1);
        signed(yesterday, 1);
        signed(yesterday, 2);
        // Two logs on the same day count once, and a streak ending yesterday still counts, giving
        // 2.
        assertEquals(2, activitySignFacadeService.getSignedDay(yesterday));

        long broken = uniqueId();
        signed(broken, 2);
        // A last sign two days ago means the streak is broken, giving 0.
        assertEquals(0, activitySignFacadeService.getSignedDay(broken));
    }

    @Test
    void midnightCheckDropsTheCachedStreaks() {
        long userId = uniqueId();
        signed(userId, 0);
        signed(userId, 2);
        // Today counts, the gap yesterday stops the count, giving 1; after yesterday is filled in,
        // the count stays 1 until the task drops the cache, then reads 3.
        assertEquals(1, activitySignFacadeService.getSignedDay(userId));
        signed(userId, 1);
        // the streak is cached until the midnight check
        assertEquals(1, activitySignFacadeService.getSignedDay(userId));
        assertEquals(ReturnT.SUCCESS_CODE, activitySignTask.execute(null).getCode());
        assertEquals(3, activitySignFacadeService.getSignedDay(userId));
    }
}
