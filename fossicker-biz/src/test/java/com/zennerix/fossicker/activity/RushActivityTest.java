/*
 * Tests the rush activity through its timer tasks and the masks/draw info endpoint: the reset task
 * sets today's open and end times and schedules start and finish jobs, which the test removes and
 * replaces by calling the start and finish tasks itself. The status read through the endpoint
 * after each step shows the order reset, start, finish.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.xxl.job.core.biz.model.ReturnT;
import com.zennerix.fossicker.activity.domain.ActivityRushMapper;
import com.zennerix.fossicker.activity.model.vo.ActivityRush;
import com.zennerix.fossicker.activity.timer.RushActivityFinishTask;
import com.zennerix.fossicker.activity.timer.RushActivityResetTask;
import com.zennerix.fossicker.activity.timer.RushActivityStartTask;
import com.zennerix.newidea.component.schedule.ScheduleService;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** Rush-buy info, the daily reset, open and close. */
class RushActivityTest extends ActivityAreaTest {

    @Autowired
    private RushActivityResetTask resetTask;
    @Autowired
    private RushActivityStartTask startTask;
    @Autowired
    private RushActivityFinishTask finishTask;
    @Autowired
    private ScheduleService scheduleService;
    @Autowired
    private ActivityRushMapper activityRushMapper;

    /**
     * Posts the activity id and returns the unwrapped info node.
     */
    private JsonNode info(long id) throws Exception {
        return result(mockMvc.perform(post("/1/activity/masks/draw").contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + id + "}")));
    }

    @Test
    void resetSetsTodaysTimesThenStartAndFinishMoveTheStatus() throws Exception {
        long id = uniqueId();
        // opens at 23:59:00 for 30 s, so the pushed start/finish tasks don't fire during the test
        jdbc.update("INSERT INTO activity_rush (id, open_setting_time, rush_duration, status) VALUES (?, '23:59:00', 30, 2)", id);

        // The reset runs over all activity rows; it sets today's open time from open_setting_time
        // and the end time rush_duration seconds later, 23:59:00 plus 30 s = 23:59:30.
        assertEquals(ReturnT.SUCCESS_CODE, resetTask.service(null).getCode());
        scheduleService.remove("rushActivityStartTask_" + id);
        scheduleService.remove("rushActivityFinishTask_" + id);

        LocalDateTime open = LocalDate.now().atTime(LocalTime.of(23, 59));
        assertEquals(Timestamp.valueOf(open), jdbc.queryForObject("SELECT open_time FROM activity_rush WHERE id = ?", Timestamp.class, id));
        assertEquals(Timestamp.valueOf(open.plusSeconds(30)), jdbc.queryForObject("SELECT end_time FROM activity_rush WHERE id = ?", Timestamp.class, id));
        JsonNode rush = info(id);
        // After the reset the status reads 0, although the row was inserted with status 2.
        assertEquals(0, rush.get("status").asInt());
        assertEquals(id, rush.get("id").asLong());

        ActivityRush activityRush = activityRushMapper.selectByPrimaryKey(id);
        // Calls the start task directly with the row loaded from the mapper, in place of the
        // removed scheduled job.
        startTask.service(activityRush);
        // the start task clears the cached info, so the next read shows the activity open
        assertEquals(1, info(id).get("status").asInt());
        finishTask.service(activityRush);
        assertEquals(2, info(id).get("status").asInt());
    }

    @Test
    void unknownRushActivityAnswersNoInfo() throws Exception {
        // An unknown id is answered with code 200 and an empty result, not an error.
        JsonNode body = json(mockMvc.perform(post("/1/activity/masks/draw").contentType(MediaType.APPLICATION_JSON).content("{\"id\":-5}")));
        assertEquals(200, body.get("code").asInt());
        assertTrue(body.get("result") == null || body.get("result").isNull());
    }
}
