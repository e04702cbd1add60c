/*
 * Exercises the admin daily-task endpoints against the database. A task is added and its stored
 * row checked, and the same title is then refused. A second task is added at the same order so the
 * first one shifts, the first is edited to a new order, and it is then listed and removed. Each
 * instance draws a random n that suffixes every title, code and order, so rows from separate runs
 * stay apart, and cleanup deletes task codes ending in n.
 */
package com.zennerix.fossicker.admin.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Daily tasks: add (code from the title's pinyin), reorder, edit, remove. */
class TaskJobsTest extends AdminTestBase {

    /**
     * Random value from 0 to 999999, appended to titles, so the generated task codes end in these
     * digits too.
     */
    private final int n = ThreadLocalRandom.current().nextInt(1_000_000);

    /**
     * Each run gets its own block of ten orders, e.g. n = 42 gives 1_000_420, so the order + 1 and
     * order + 5 used below stay inside it.
     */
    private final int order = 1_000_000 + n * 10;

    @AfterEach
    void cleanUp() {
        // The pattern matches both codes this test creates, e.g. TASK_DAY_QIANDAO42 and
        // TASK_DAY_FENXIANG42 for n = 42.
        jdbc.update("DELETE FROM activity_task WHERE task_code LIKE ?", "TASK_DAY_%" + n);
    }

    private Map<String, Object> task(String title, int sort) {
        Map<String, Object> task = new HashMap<>();
        task.put("title", title);
        task.put("subTitle", "每日" + title);
        task.put("sort", sort);
        return task;
    }

    private int orderOf(String code) {
        return jdbc.queryForObject("SELECT `order` FROM activity_task WHERE task_code = ?", Integer.class, code);
    }

    @Test
    void dailyTasksAreAddedInOrderEditedAndRemoved() throws Exception {
        String token = adminToken();
        assertTrue(postJson("/api/admin/task/add", task("签到" + n, order), token).path("result").asBoolean());
        // The expected code is TASK_DAY_ plus the pinyin of the Chinese title, with the digits of
        // n kept as they are at the end.
        String signIn = "TASK_DAY_QIANDAO" + n;
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM activity_task WHERE task_code = ?", signIn);
        assertEquals(1, ((Number) row.get("enable")).intValue());
        assertEquals("1", row.get("type"));
        assertEquals("2", row.get("reward_type"));
        assertEquals("每日签到" + n, row.get("description"));

        // the same title again is refused; a new task at a taken order pushes the others back
        assertFalse(postJson("/api/admin/task/add", task("签到" + n, order), token).path("result").asBoolean());
        postJson("/api/admin/task/add", task("分享" + n, order), token);
        // The sign-in task held order and is pushed back by exactly one, while the new task takes
        // the requested order.
        assertEquals(order + 1, orderOf(signIn));
        assertEquals(order, orderOf("TASK_DAY_FENXIANG" + n));

        long id = jdbc.queryForObject("SELECT id FROM activity_task WHERE task_code = ?", Long.class, signIn);
        // The edit reuses the task helper, so title, subtitle and sort are all sent; the added id
        // makes it an update of the sign-in row.
        Map<String, Object> edit = task("每日签到", order + 5);
        edit.put("id", id);
        assertTrue(postJson("/api/admin/task/update", edit, token).path("result").asBoolean());
        // The task code is looked up again after the title change, so the update keeps the code it
        // was created with.
        assertEquals(order + 5, orderOf(signIn));

        // pageSize 1000 keeps the new task on the first page even when many other tasks exist.
        JsonNode list = call(get("/api/admin/task/list").param("pageSize", "1000"), token).path("result").path("list");
        assertTrue(list.toString().contains(signIn));
        assertTrue(postJson("/api/admin/task/remove", Collections.singletonMap("id", id), token).path("result").asBoolean());
        list = call(get("/api/admin/task/list").param("pageSize", "1000"), token).path("result").path("list");
        assertFalse(list.toString().contains(signIn));
    }
}
