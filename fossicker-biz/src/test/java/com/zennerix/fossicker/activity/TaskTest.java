/*
 * Drives the task endpoints through MockMvc and checks their JSON against user_account and the
 * gold flow tables. newUser creates the user_info and user_account rows that rewards credit, and
 * task seeds an activity_task row once per database. group and taskIn pick a group by type ("0"
 * novice, "1" daily) and a task by code from /activity/task/list. Each flow runs in the same
 * order: complete, read the status, claim, claim again for zero, then check the balance. One test
 * confirms the hiding timer is scheduled and then invokes it by reflection.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.activity.timer.ActivityTimer;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.util.ReflectionTestUtils;

/** Tasks: the list, completing and claiming novice and daily tasks, the daily welfare, the daily cash packets, hiding claimed novice tasks. */
class TaskTest extends ActivityAreaTest {

    @Autowired
    private TaskFacadeService taskFacadeService;

    @Autowired
    private ActivityTimer activityTimer;

    @Autowired
    private ScheduledTaskHolder scheduledTaskHolder;

    /**
     * Both rows are needed because usableGold reads user_account. Without that row, queryForObject
     * would throw on an empty result.
     */
    private long newUser() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) VALUES (?, ?, 1, 0, NOW(), NOW())", userId, "u" + userId);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    /** The task with this code (made once per database), its id. */
    private long task(String code, String type, int reward) {
        // INSERT … SELECT … WHERE NOT EXISTS inserts only when no row has this code. Later calls
        // reuse the first row and ignore their own reward and type, so a code must be seeded with
        // the same values everywhere.
        jdbc.update("INSERT INTO activity_task (task_code, title, enable, reward, `type`, create_time) SELECT ?, ?, 1, ?, ?, NOW() "
                + "FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM activity_task WHERE task_code = ?)", code, "任务" + code, reward, type, code);
        // ORDER BY id LIMIT 1 returns the oldest row with this code, even if more than one exists.
        return jdbc.queryForObject("SELECT id FROM activity_task WHERE task_code = ? ORDER BY id LIMIT 1", Long.class, code);
    }

    private long usableGold(long userId) {
        return jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, userId);
    }

    private JsonNode postJson(String path, String body) throws Exception {
        return result(mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body)));
    }

    /**
     * The whole list is fetched on every call, so each lookup sees the state after the previous
     * request. It returns null when no group has the type.
     */
    private JsonNode group(long userId, String type) throws Exception {
        for (JsonNode group : result(mockMvc.perform(get("/activity/task/list").param("userId", String.valueOf(userId))))) {
            if (type.equals(group.get("type").asText())) {
                return group;
            }
        }
        return null;
    }

    /**
     * Null means the task is not in the group, as happens after the timer hides a claimed novice
     * task.
     */
    private JsonNode taskIn(JsonNode group, String code) {
        for (JsonNode task : group.get("taskList")) {
            if (code.equals(task.get("taskCode").asText())) {
                return task;
            }
        }
        return null;
    }

    @Test
    void noviceTasksAreCompletedClaimedOnceByBindIdAndHiddenByTheTimer() throws Exception {
        task("VIEW_VIDEO", "0", 50);
        task("SEARCH_TITLE", "0", 30);
        long userId = newUser();
        String user = "{\"userId\":" + userId + "}";

        // indexStatus is false before any novice task is done. It turns true after VIEW_VIDEO and
        // SEARCH_TITLE are completed.
        assertFalse(result(mockMvc.perform(get("/activity/task/indexStatus").param("userId", String.valueOf(userId)))).asBoolean());
        assertEquals(0, taskIn(group(userId, "0"), "VIEW_VIDEO").get("status").asInt());
        assertTrue(postJson("/activity/task/video", user).asBoolean());
        assertTrue(postJson("/activity/task/search", user).asBoolean());
        assertTrue(result(mockMvc.perform(get("/activity/task/indexStatus").param("userId", String.valueOf(userId)))).asBoolean());

        JsonNode viewVideo = taskIn(group(userId, "0"), "VIEW_VIDEO");
        assertEquals(1, viewVideo.get("status").asInt());
        // A claim is keyed by the bindId taken from the list entry, not by the task code.
        String claim = "{\"userId\":" + userId + ",\"bindId\":" + viewVideo.get("bindId").asLong() + "}";
        // The first claim pays the task's reward of 50. The identical second claim pays 0, so the
        // balance stays at 50.
        assertEquals(50, postJson("/activity/task/reward", claim).asInt());
        assertEquals(0, postJson("/activity/task/reward", claim).asInt());
        assertEquals(50, usableGold(userId));
        // The gold flow table is sharded by userId % 10; for example, user 123457 writes to
        // user_gold_flow_7. The remark is the title that task() built from the code.
        assertEquals("任务VIEW_VIDEO", jdbc.queryForObject("SELECT remark FROM user_gold_flow_" + (userId % 10)
                + " WHERE user_id = ? AND type = 'TASK'", String.class, userId));

        // claimed novice tasks are hidden, unclaimed ones stay
        assertTrue(scheduledTaskHolder.getScheduledTasks().stream()
                .anyMatch(t -> t.toString().contains("ActivityTimer.hideFinishedTask")));
        // The private method is called directly instead of waiting for its schedule. Afterwards
        // the claimed VIEW_VIDEO is gone, while SEARCH_TITLE, completed but unclaimed, stays at
        // status 1.
        ReflectionTestUtils.invokeMethod(activityTimer, "hideFinishedTask");
        JsonNode novice = group(userId, "0");
        assertEquals(null, taskIn(novice, "VIEW_VIDEO"));
        assertEquals(1, taskIn(novice, "SEARCH_TITLE").get("status").asInt());
    }

    @Test
    void theDailyVideoTaskCompletesOnTheThirdVideoAndTheWelfareFollowsAllDailyTasksAndTheVideo() throws Exception {
        // WATCH_VIDEO belongs to the daily group "1" and pays 100.
        long watchId = task("WATCH_VIDEO", "1", 100);
        long userId = newUser();
        String watch = "{\"userId\":" + userId + ",\"taskId\":" + watchId + "}";
        String user = "{\"userId\":" + userId + "}";

        assertTrue(postJson("/1/activity/task/complete", watch).asBoolean());
        assertTrue(postJson("/1/activity/task/complete", watch).asBoolean());
        // Two completions each return true but leave the status at 0, and obtain pays 0 until the
        // third completion.
        assertEquals(0, taskIn(group(userId, "1"), "WATCH_VIDEO").get("status").asInt());
        assertEquals(0, postJson("/1/activity/task/obtain", watch).asInt());
        postJson("/1/activity/task/complete", watch);
        // The third completion sets the status to 1. obtain then pays 100 once, and a repeat pays
        // 0.
        assertEquals(1, taskIn(group(userId, "1"), "WATCH_VIDEO").get("status").asInt());
        assertEquals(100, postJson("/1/activity/task/obtain", watch).asInt());
        assertEquals(0, postJson("/1/activity/task/obtain", watch).asInt());
        assertEquals(100, usableGold(userId));

        // the welfare needs every daily task done, then the rewarded video
        for (JsonNode task : group(userId, "1").get("taskList")) {
            // Every listed daily task is completed, WATCH_VIDEO included, so the group's status
            // can become 1.
            postJson("/1/activity/task/complete", "{\"userId\":" + userId + ",\"taskId\":" + task.get("taskId").asLong() + "}");
        }
        JsonNode daily = group(userId, "1");
        assertEquals(1, daily.get("status").asInt());
        int amount = daily.get("dailyWelfareAmount").asInt();
        assertTrue(amount >= 100);
        // Before the rewarded video is reported, the welfare pays 0. videoReport returns the
        // welfare amount, the next claim pays it once, a repeat pays 0, and the group status moves
        // to 2.
        assertEquals(0, postJson("/1/activity/task/dailyWelfare", user).asInt());
        assertEquals(amount, postJson("/1/activity/task/videoReport", user).asInt());
        assertEquals(amount, postJson("/1/activity/task/dailyWelfare", user).asInt());
        assertEquals(0, postJson("/1/activity/task/dailyWelfare", user).asInt());
        assertEquals(2, group(userId, "1").get("status").asInt());
        // The balance is the 100 from WATCH_VIDEO plus the welfare amount, e.g. 100 + 150 = 250.
        assertEquals(100 + amount, usableGold(userId));
    }

    @Test
    void theDailyCashPacketOfTodayIsClaimedOnce() throws Exception {
        long userId = newUser();
        // The packets are created through the facade, without calling any login endpoint.
        taskFacadeService.createDayGold(userId);
        JsonNode info = result(mockMvc.perform(get("/activity/task/dayGold").param("userId", String.valueOf(userId))));
        assertTrue(info.get("unObtain").asBoolean());
        assertEquals(7, info.get("dayGoldRedPacketDtoList").size());
        // In this view today's packet has status 2 and tomorrow's has 3, while the table stores 0.
        // The gold text of the first packet matches the 100 credited below.
        assertEquals(2, info.get("dayGoldRedPacketDtoList").get(0).get("status").asInt());
        assertEquals(3, info.get("dayGoldRedPacketDtoList").get(1).get("status").asInt());
        assertEquals("0.01万", info.get("dayGoldRedPacketDtoList").get(0).get("gold").asText());

        String user = "{\"userId\":" + userId + "}";
        JsonNode packet = postJson("/activity/task/dayGold/reward", user);
        assertEquals(1, packet.get("day").asInt());
        assertEquals(1, packet.get("status").asInt());
        // The second claim the same day returns JSON null instead of a packet.
        assertTrue(postJson("/activity/task/dayGold/reward", user).isNull());
        assertEquals(100, usableGold(userId));
        // Once today's packet is claimed, unObtain turns false.
        assertFalse(result(mockMvc.perform(get("/activity/task/dayGold").param("userId", String.valueOf(userId)))).get("unObtain").asBoolean());
    }
}
