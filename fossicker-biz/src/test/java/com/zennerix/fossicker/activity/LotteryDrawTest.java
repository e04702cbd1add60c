/*
 * Tests the lottery join path end to end: a lottery is created through the admin endpoint, found
 * again by its unique title, joined through the security draw endpoint and by the participant
 * service, and then read through the public endpoints. The first test is one long sequence whose
 * later steps depend on the phase state, chances and scheduled jobs left by the earlier ones, so
 * its steps cannot be reordered. The second test seeds a Redis batch of virtual users and runs the
 * timer task directly, then counts participant rows.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryDrawParam;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryVirtaulUserBean;
import com.zennerix.fossicker.activity.timer.LotteryVirtualUserTask;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.schedule.ScheduleService;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * Joining a lottery until the phase fills, with the automatic draw among the virtual users and the next phase;
 * chances, the published calculation, browsing the phases and my history.
 */
class LotteryDrawTest extends ActivityAreaTest {

    /**
     * Lottery codes are PREFIX plus the join order within a phase: the virtual participant added
     * first holds 10000001 and the user's three joins get 10000002 to 10000004.
     */
    private static final int PREFIX = 10000000;

    @Autowired
    private LotteryParticipantService lotteryParticipantService;
    @Autowired
    private ScheduleService scheduleService;
    @Autowired
    private LotteryVirtualUserTask lotteryVirtualUserTask;
    @Autowired
    private RedisStringAdapter redisStringAdapter;

    /**
     * Posts one join for the user and phase and returns the unwrapped result node.
     */
    private JsonNode join(long userId, long phaseId) throws Exception {
        return result(mockMvc.perform(post("/1/activity/lottery/security/draw").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + ",\"phaseId\":" + phaseId + "}")));
    }

    /**
     * Inserts a minimal user_info row with nickname u followed by the id, and returns the id so
     * callers can assign it in one step.
     */
    private long user(long id) {
        jdbc.update("INSERT INTO user_info (id, nick_name, head_img) VALUES (?, ?, 'h.png')", id, "u" + id);
        return id;
    }

    @Test
    void joinsFillThePhaseThenAVirtualUserWinsAndTheNextPhaseOpens() throws Exception {
        String title = "draw-" + unique();
        mockMvc.perform(post("/activity/facade/add").contentType(MediaType.APPLICATION_JSON).content("{\"title\":\"" + title
                + "\",\"listImgUrl\":\"l.png\",\"detailImgUrl\":\"d.png\",\"cost\":5,\"conditionNum\":5,\"order\":1000,\"status\":1}"));
        long lotteryId = jdbc.queryForObject("SELECT id FROM lottery WHERE title = ?", Long.class, title);
        long phaseId = jdbc.queryForObject("SELECT id FROM lottery_phase WHERE lottery_id = ?", Long.class, lotteryId);
        // Seeds one virtual_user row only when the table is empty, leaving existing rows
        // untouched.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM virtual_user", Integer.class) == 0) {
            jdbc.update("INSERT INTO virtual_user (nickname, head_img, sex) VALUES ('v', 'v.png', 1)");
        }
        long userId = user(uniqueId());
        long other = user(userId + 1);
        // The virtual id gets no user_info row; it only serves as the participant id of the
        // virtual user added below.
        long virtualId = userId + 2;

        // A user who has not joined yet starts with three chances.
        JsonNode chance = result(mockMvc.perform(get("/1/activity/lottery/public/chance/" + userId)));
        assertEquals(3, chance.get("residueChances").asInt());

        // a virtual user joined earlier; then the user's three joins take the phase to conditionNum - 1
        lotteryParticipantService.addParticipant(LotteryDrawParam.builder().phaseId(phaseId).userId(virtualId).virtual(true)
                .lastVirtual(false).virtaulUser(LotteryVirtaulUserBean.builder().id(virtualId).nickname("virtual")
                        .addTime(new Date(System.currentTimeMillis() - 10_000)).build()).build());
        // The loop starts at 2 because code PREFIX + 1 already belongs to the virtual participant;
        // after three joins the phase holds 4 participants, one short of conditionNum 5.
        for (int i = 2; i <= 4; i++) {
            JsonNode joined = join(userId, phaseId);
            assertEquals(1, joined.get("status").asInt());
            assertEquals(String.valueOf(PREFIX + i), joined.get("lotteryCode").asText());
        }
        // Removes the chance-reset job that the joins scheduled for this user, so it does not run
        // after the test.
        scheduleService.remove("resetChances_" + userId);

        // the draw: a last virtual user fills the phase, the only earlier virtual user wins, the next phase opens
        Map<String, Object> phase = jdbc.queryForMap("SELECT * FROM lottery_phase WHERE id = ?", phaseId);
        // Status 2 is the drawn phase; its 5 participants are the four above plus the last virtual
        // user that filled it.
        assertEquals(2, ((Number) phase.get("status")).intValue());
        assertEquals(5, ((Number) phase.get("participant_num")).intValue());
        assertEquals(virtualId, ((Number) phase.get("winner_id")).longValue());
        assertEquals(String.valueOf(PREFIX + 1), phase.get("winner_code"));
        // The finished phase stores the id of the phase opened after it in last_phase_id.
        long nextId = ((Number) phase.get("last_phase_id")).longValue();
        assertNotEquals(phaseId, nextId);
        Map<String, Object> next = jdbc.queryForMap("SELECT * FROM lottery_phase WHERE id = ?", nextId);
        assertEquals(1, ((Number) next.get("status")).intValue());
        // phase_num is compared as a string, so the next phase is "2", not the number 2.
        assertEquals("2", next.get("phase_num"));
        assertEquals(1, jdbc.queryForObject("SELECT phase_count FROM lottery WHERE id = ?", Integer.class, lotteryId));

        // three joins a phase a day; a finished phase points to the next one; the used-up chances come back later
        assertEquals(3, join(userId, phaseId).get("status").asInt());
        // The other user has never joined, yet is still refused with status 4 and pointed to the
        // next phase, because this phase is finished.
        JsonNode late = join(other, phaseId);
        assertEquals(4, late.get("status").asInt());
        assertEquals(nextId, late.get("lastPhaseId").asLong());
        // The user has spent all three chances, so joining the new phase gets status 2 and a
        // positive wait until the next chance.
        JsonNode lack = join(userId, nextId);
        assertEquals(2, lack.get("status").asInt());
        assertTrue(lack.get("nextChanceSeconds").asLong() > 0);
        chance = result(mockMvc.perform(get("/1/activity/lottery/public/chance/" + userId)));
        assertEquals(0, chance.get("residueChances").asInt());

        // the published calculation: the sum of the join times modulo conditionNum gives the winning code
        JsonNode cal = result(mockMvc.perform(get("/1/activity/lottery/public/phase/cal/" + phaseId)));
        // Here lastCount % 5 is 1 and the published winner code is PREFIX + 1 = 10000001, the code
        // of the first virtual participant.
        assertEquals(String.valueOf(PREFIX + 1), cal.get("winnerCode").asText());
        // Five join times, one per participant, including both virtual ones.
        assertEquals(5, cal.get("joinTimeList").size());
        assertEquals(1, cal.get("lastCount").asLong() % 5);

        JsonNode detail = result(mockMvc.perform(get("/1/activity/lottery/public/phase/detail")
                .param("phaseId", String.valueOf(phaseId)).param("userId", String.valueOf(userId))));
        // The user's three codes from the three joins, while the first participant page lists all
        // five.
        assertEquals(3, detail.get("myCodes").size());
        assertEquals(5, detail.get("firstPageParticipant").get("list").size());
        JsonNode finished = result(mockMvc.perform(get("/1/activity/lottery/public/phase/history")
                .param("lotteryId", String.valueOf(lotteryId)).param("userId", String.valueOf(userId)))).get("list");
        // This lottery has one finished phase; it shows the user's 3 joins and the winner's
        // nickname "virtual" given to the earlier virtual participant.
        assertEquals(1, finished.size());
        assertEquals(3, finished.get(0).get("times").asInt());
        assertEquals("virtual", finished.get(0).get("winnerName").asText());
        JsonNode history = result(mockMvc.perform(get("/1/activity/lottery/public/history").param("userId", String.valueOf(userId)))).get("list");
        assertEquals(phaseId, history.get(0).get("phaseId").asLong());
        assertEquals(3, history.get(0).get("times").asInt());
        // A page size of 1000 lets the new phase be found even when other going lotteries exist.
        JsonNode going = result(mockMvc.perform(get("/1/activity/lottery/public/list").param("pageSize", "1000"))).get("list");
        boolean listed = false;
        for (JsonNode item : going) {
            // The or-assignment keeps listed true once any item matches.
            listed |= item.get("phaseId").asLong() == nextId;
        }
        assertTrue(listed);
    }

    /** The virtual-user timer joins the virtual users of this half hour's batch that are due to each going phase. */
    @Test
    void virtualUsersThatAreDueJoinTheGoingPhases() throws Exception {
        String title = "virtual-" + unique();
        mockMvc.perform(post("/activity/facade/add").contentType(MediaType.APPLICATION_JSON).content("{\"title\":\"" + title
                + "\",\"listImgUrl\":\"l.png\",\"detailImgUrl\":\"d.png\",\"cost\":5,\"conditionNum\":50,\"order\":1000,\"status\":1}"));
        // Lists joined by title find the one phase created with the new lottery.
        long phaseId = jdbc.queryForObject("SELECT p.id FROM lottery_phase p JOIN lottery l ON l.id = p.lottery_id WHERE l.title = ?", Long.class, title);
        long virtualId = uniqueId();
        Calendar now = Calendar.getInstance();
        // Builds the half-hour part of the key from the day of month, the hour and 00 or 30,
        // without padding, so the 5th at 14:42 gives 51430; the test relies on the task building
        // the same part for the same moment.
        String halfHour = now.get(Calendar.DATE) + "" + now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) >= 30 ? "30" : "00");
        // The batch holds one virtual user whose add time is one second ago, so it is already due;
        // the entry lives for 1800 seconds.
        redisStringAdapter.set(ActivityRedisKeyConstant.LOTTERY_TEMP_VIRTUAL_KEY.copy().appendKey(phaseId).appendKey(halfHour),
                Collections.singletonList(LotteryVirtaulUserBean.builder().id(virtualId).nickname("due").addTime(new Date(System.currentTimeMillis() - 1000)).build()), 1800L);
        lotteryVirtualUserTask.execute("");
        // user_type 1 marks the participant as virtual; the manage tests insert real participants
        // with user_type 0.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM lottery_participant WHERE phase_id = ? AND user_id = ? AND user_type = 1",
                Integer.class, phaseId, virtualId));
    }
}
