/*
 * Calls TaskFacadeService and the watch-video task action directly, then reads back the database
 * rows or Redis hash fields they leave behind. Each test draws fresh ids from uniqueId, so earlier
 * data cannot affect its row counts. In these tests, a novice task such as BIND_WECHAT ends up as
 * an activity_user_task row, and a daily task such as SHARE_VIEW ends up as a field in the user's
 * daily status hash. Login creates seven activity_day_gold rows. The video test depends on call
 * order: the three completions must come before allowReward.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.service.task.action.ActivityTaskAction;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.StringRedisTemplate;

/** TaskFacadeService: other areas complete novice and daily tasks, login creates the daily cash packets, a task's title. */
class TaskFacadeTest extends ActivityAreaTest {

    @Autowired
    private TaskFacadeService taskFacadeService;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Test
    void aNoviceTaskIsStoredFinishedOnceAndADailyTaskInTodaysHash() {
        // A new user id has no rows yet, so the counts below start from zero.
        long userId = uniqueId();
        taskFacadeService.complete(userId, ActivityFacadeEnum.BIND_WECHAT);
        // This repeat call checks that completion is idempotent: the assertions still expect a
        // single row, finished (status 1) and displayed (display 1).
        taskFacadeService.complete(userId, ActivityFacadeEnum.BIND_WECHAT);
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT status, display FROM activity_user_task WHERE user_id = ? AND task_code = 'BIND_WECHAT'", userId);
        assertEquals(1, rows.size());
        assertEquals(1, ((Number) rows.get(0).get("status")).intValue());
        assertEquals(1, ((Number) rows.get(0).get("display")).intValue());

        // an unfinished row moves to finished
        jdbc.update("INSERT INTO activity_user_task (id, user_id, task_code, status, residue_time, display) VALUES (?, ?, 'FIRST_SHOP', 0, 1, 1)",
                uniqueId(), userId);
        // The pre-inserted row has status 0. Completing the task updates that row in place to 1
        // instead of adding a second row.
        taskFacadeService.complete(userId, ActivityFacadeEnum.FIRST_SHOP);
        assertEquals(1, jdbc.queryForObject(
                "SELECT status FROM activity_user_task WHERE user_id = ? AND task_code = 'FIRST_SHOP'", Integer.class, userId));

        taskFacadeService.complete(userId, ActivityFacadeEnum.SHARE_VIEW);
        // SHARE_VIEW is a daily task, so it is recorded as the string "1" in the hash key built
        // from the user id, not as a table row.
        assertEquals("1", redisTemplate.opsForHash().get(ActivityRedisKey.buildDailyTaskStatusKey(userId).gen(), "SHARE_VIEW"));
    }

    @Test
    void loginCreatesSevenDailyCashPacketsOnce() {
        long userId = uniqueId();
        taskFacadeService.createDayGold(userId);
        // The second call must create nothing more, so there are still exactly seven rows.
        taskFacadeService.createDayGold(userId);
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT day_num, status, expect_date, award_amount FROM activity_day_gold WHERE user_id = ? ORDER BY day_num", userId);
        // ORDER BY day_num makes row 0 today's packet and row 6 the one six days later. The first
        // starts at status 0, and the seventh pays 1000.
        assertEquals(7, rows.size());
        assertEquals(Date.valueOf(LocalDate.now()), rows.get(0).get("expect_date"));
        assertEquals(Date.valueOf(LocalDate.now().plusDays(6)), rows.get(6).get("expect_date"));
        assertEquals(0, ((Number) rows.get(0).get("status")).intValue());
        assertEquals(1000, ((Number) rows.get(6).get("award_amount")).intValue());
    }

    @Test
    void queryByIdGivesTheTaskTitle() {
        long id = uniqueId();
        // A task_code of "T" plus the id keeps the code unique on each run.
        jdbc.update("INSERT INTO activity_task (id, task_code, title, enable, `type`) VALUES (?, ?, '完成首次购物', 1, '0')", id, "T" + id);
        assertEquals("完成首次购物", taskFacadeService.queryById(id).getTitle());
        // An id with no row gives null rather than an exception.
        assertNull(taskFacadeService.queryById(uniqueId()));
    }

    /**
     * The qualifier picks the ActivityTaskAction bean registered under that name.
     */
    @Autowired
    @Qualifier("daily_task_watch_video")
    private ActivityTaskAction watchVideoAction;

    @Test
    void theThirdVideoOfTheDayCompletesTheWatchTaskAndItsRewardIsAllowedOnce() {
        long userId = uniqueId();
        String key = ActivityRedisKey.buildDailyTaskStatusKey(userId).gen();
        watchVideoAction.complete(userId, "VIEW_VIDEO");
        watchVideoAction.complete(userId, "VIEW_VIDEO");
        // After two views the field is still absent, so the task needs a third view before it
        // counts as done.
        assertNull(redisTemplate.opsForHash().get(key, "VIEW_VIDEO"));
        watchVideoAction.complete(userId, "VIEW_VIDEO");
        assertEquals("1", redisTemplate.opsForHash().get(key, "VIEW_VIDEO"));
        // allowReward answers TRUE once after completion. The second call the same day answers
        // FALSE.
        assertEquals(Boolean.TRUE, watchVideoAction.allowReward(userId, "VIEW_VIDEO"));
        assertEquals(Boolean.FALSE, watchVideoAction.allowReward(userId, "VIEW_VIDEO"));
    }
}
