/*
 * Tests the admin side of lotteries through the activity/facade endpoints and the facade service,
 * the home pop-up that carries the top lottery, and the push sent by the chance-reset timer. Each
 * test creates its own lottery through create and checks its phases with goingPhase, which always
 * reads the newest phase row. The pop-up and push tests insert rows into shared tables and delete
 * them again in finally blocks, and evict the pop-up cache before and after, so other tests see no
 * leftovers.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.facade.LotteryFacadeService;
import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.activity.lottery.timer.DrawChanceResetTimer;
import com.zennerix.fossicker.base.constant.PopUpRedisConstant;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.MediaType;

/**
 * The admin program manages lotteries through activity/facade/*; the base home pop-up shows the top lottery;
 * the one-off chance-reset notice.
 */
class LotteryManageTest extends ActivityAreaTest {

    @Autowired
    private LotteryFacadeService lotteryFacadeService;

    @Autowired
    private DrawChanceResetTimer drawChanceResetTimer;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Base URL of the stub server; the push test polls its /received/umeng endpoint.
     */
    @Value("${stubs.base-url}")
    private String stubs;

    /**
     * Posts an add request, asserts it answered true and returns the id found by the unique title;
     * the status argument chooses whether a first phase is created.
     */
    private Long create(String title, int conditionNum, int status) throws Exception {
        String body = "{\"title\":\"" + title + "\",\"listImgUrl\":\"l.png\",\"detailImgUrl\":\"d.png\",\"cost\":99.5,"
                + "\"conditionNum\":" + conditionNum + ",\"order\":-1000000,\"status\":" + status + "}";
        assertTrue(json(mockMvc.perform(post("/activity/facade/add").contentType(MediaType.APPLICATION_JSON).content(body))).asBoolean());
        return jdbc.queryForObject("SELECT id FROM lottery WHERE title = ?", Long.class, title);
    }

    /**
     * Newest phase first by create_time, with id as the tie-break when two phases share a
     * create_time.
     */
    private Map<String, Object> goingPhase(Long lotteryId) {
        return jdbc.queryForMap("SELECT * FROM lottery_phase WHERE lottery_id = ? ORDER BY create_time DESC, id DESC LIMIT 1", lotteryId);
    }

    @Test
    void addListDetailAndTopLottery() throws Exception {
        String title = "lottery-" + unique();
        Long id = create(title, 10, 1);

        // an enabled lottery gets its first phase, numbered 1, which is now the newest phase of the lottery
        Map<String, Object> phase = goingPhase(id);
        assertEquals("1", phase.get("phase_num"));
        assertEquals(1, ((Number) phase.get("status")).intValue());
        // A new first phase points last_phase_id at itself.
        assertEquals(phase.get("id"), phase.get("last_phase_id"));

        JsonNode page = json(mockMvc.perform(post("/activity/facade/list").contentType(MediaType.APPLICATION_JSON)
                .content("{\"titleOrId\":\"" + title + "\",\"pageNum\":1,\"pageSize\":10}")));
        assertEquals(1, page.get("list").size());
        assertEquals(id.longValue(), page.get("list").get(0).get("id").asLong());

        JsonNode detail = json(mockMvc.perform(get("/activity/facade/detail").param("id", id.toString())));
        assertEquals(title, detail.get("title").asText());
        assertEquals(10, detail.get("conditionNum").asInt());

        // The top lottery is the one just created, together with its going phase.
        LotteryDTO top = lotteryFacadeService.getTopLottery();
        assertNotNull(top);
        assertEquals(id, top.getLotteryId());
        assertEquals(title, top.getTitle());
        assertEquals(((Number) phase.get("id")).longValue(), top.getPhaseId().longValue());
    }

    @Test
    void homePagePopUpCarriesTheTopLottery() throws Exception {
        Long id = create("lottery-" + unique(), 10, 1);
        // Picks a position from the clock to keep runs apart: a nanoTime of 1000 gives 1000 % 28 =
        // 20 and position 120.
        int position = 100 + (int) (System.nanoTime() % 28);
        // Soft-deletes other rules at this position, so only the rule inserted next can match.
        jdbc.update("UPDATE common_pop_up_windows_rule SET delete_flag = 1 WHERE position = ?", position);
        jdbc.update("INSERT INTO common_pop_up_windows_rule (name, user_type, login_type, position, audit_hide, platform) VALUES ('lottery', 0, 0, ?, 0, 0)", position);
        // MAX(id) fetches the rule row just inserted; the material lookup below does the same by
        // its name.
        Long ruleId = jdbc.queryForObject("SELECT MAX(id) FROM common_pop_up_windows_rule WHERE position = ?", Long.class, position);
        jdbc.update("INSERT INTO common_pop_up_windows_material (name, img_url, jump_url) VALUES (?, 'l.png', 'http://jump/lottery')", "lottery-" + ruleId);
        Long materialId = jdbc.queryForObject("SELECT MAX(id) FROM common_pop_up_windows_material WHERE name = ?", Long.class, "lottery-" + ruleId);
        // type 20: the lottery home pop-up
        jdbc.update("INSERT INTO common_pop_up_windows (name, type, category, rule_id, material_id, t_order, start_time, end_time) "
                + "VALUES ('lottery', 20, 3, ?, ?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", ruleId, materialId);
        // Evicts the cached pop-ups of this position, so the endpoint reads the new rows; the
        // finally block evicts again after the rows are deleted.
        redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
        try {
            JsonNode popUps = result(mockMvc.perform(get("/base/popUpWindows").param("position", String.valueOf(position))
                    .param("platform", "1").param("devcId", unique())));
            assertEquals(1, popUps.size());
            // ext is a JSON string inside the JSON answer, so it is parsed a second time to read
            // lotteryId.
            assertEquals(id.longValue(), objectMapper.readTree(popUps.get(0).get("ext").asText()).get("lotteryId").asLong());
        } finally {
            jdbc.update("DELETE FROM common_pop_up_windows WHERE rule_id = ?", ruleId);
            jdbc.update("DELETE FROM common_pop_up_windows_rule WHERE id = ?", ruleId);
            jdbc.update("DELETE FROM common_pop_up_windows_material WHERE id = ?", materialId);
            redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
        }
    }

    @Test
    void conditionNumIsOnlyRaisedOnTheGoingPhase() throws Exception {
        String title = "lottery-" + unique();
        Long id = create(title, 10, 1);
        // The %d placeholder takes the new conditionNum in each update below.
        String update = "{\"id\":" + id + ",\"conditionNum\":%d,\"status\":1}";

        assertTrue(json(mockMvc.perform(post("/activity/facade/update").contentType(MediaType.APPLICATION_JSON)
                .content(String.format(update, 5)))).asBoolean());
        // Lowering conditionNum from 10 to 5 is answered true but the going phase keeps 10;
        // raising it to 20 below is applied.
        assertEquals(10, ((Number) goingPhase(id).get("condition_num")).intValue());

        assertTrue(json(mockMvc.perform(post("/activity/facade/update").contentType(MediaType.APPLICATION_JSON)
                .content(String.format(update, 20)))).asBoolean());
        assertEquals(20, ((Number) goingPhase(id).get("condition_num")).intValue());
        // the cached detail was evicted, so the admin sees the lottery's new value
        assertEquals(20, json(mockMvc.perform(get("/activity/facade/detail").param("id", id.toString()))).get("conditionNum").asInt());
    }

    @Test
    void offShelfCancelsThePhaseOnShelfResumesItAndRemoveHidesTheLottery() throws Exception {
        String title = "lottery-" + unique();
        Long id = create(title, 10, 1);
        Object phaseId = goingPhase(id).get("id");

        // Status 0 takes the lottery off the shelf, and its going phase gets status 3.
        assertTrue(json(mockMvc.perform(post("/activity/facade/change").param("id", id.toString()).param("status", "0"))).asBoolean());
        assertEquals(3, ((Number) goingPhase(id).get("status")).intValue());

        assertTrue(json(mockMvc.perform(post("/activity/facade/change").param("id", id.toString()).param("status", "1"))).asBoolean());
        Map<String, Object> resumed = goingPhase(id);
        // Back on the shelf, the same phase row is resumed, not a new one created.
        assertEquals(phaseId, resumed.get("id"));
        assertEquals(1, ((Number) resumed.get("status")).intValue());

        // a phase a real user joined is not cancelled
        jdbc.update("INSERT INTO lottery_participant (id, code, create_time, phase_id, user_id, user_type) VALUES (?, '10000001', NOW(3), ?, 1, 0)",
                System.nanoTime(), phaseId);
        // The operator 7 is stored as the deleter; the going phase keeps status 1 because a real
        // participant was inserted above.
        assertTrue(json(mockMvc.perform(post("/activity/facade/remove").param("id", id.toString()).param("operator", "7"))).asBoolean());
        assertEquals(1, ((Number) goingPhase(id).get("status")).intValue());
        Map<String, Object> removed = jdbc.queryForMap("SELECT delete_flag, deleter, status FROM lottery WHERE id = ?", id);
        assertEquals(7L, ((Number) removed.get("deleter")).longValue());
        assertEquals(0, ((Number) removed.get("status")).intValue());
        // The removed lottery no longer appears when the list is searched by its title.
        JsonNode page = json(mockMvc.perform(post("/activity/facade/list").contentType(MediaType.APPLICATION_JSON)
                .content("{\"titleOrId\":\"" + title + "\"}")));
        assertEquals(0, page.get("list").size());
    }

    @Test
    void addingAnOffShelfLotteryCreatesNoPhase() throws Exception {
        Long id = create("lottery-" + unique(), 10, 0);
        // A lottery added with status 0 gets no phase.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM lottery_phase WHERE lottery_id = ?", Integer.class, id));
        // Changing the status of an id that does not exist answers false.
        assertFalse(json(mockMvc.perform(post("/activity/facade/change").param("id", "-1").param("status", "1"))).asBoolean());
    }

    @Test
    void chanceResetNoticeIsPushedToTheUser() throws Exception {
        long userId = uniqueId();
        String token = "chance-" + userId;
        // The equipment row uses the user id as its own id and enables notifications; user_info
        // links to it through the equipment column.
        jdbc.update("INSERT INTO common_equipment (id, enable_notification, platform) VALUES (?, 1, 1)", userId);
        jdbc.update("INSERT INTO user_info (id, push_token, push_type, equipment) VALUES (?, ?, 'UMENG', ?)", userId, token, userId);
        try {
            drawChanceResetTimer.execute(String.valueOf(userId));
            String received = "";
            // Polls the stub up to 100 times at 100 ms, about 10 seconds, because the push can
            // reach the stub after execute returns.
            for (int i = 0; i < 100 && !received.contains(token); i++) {
                Thread.sleep(100);
                received = new RestTemplate().getForObject(stubs + "/received/umeng", String.class);
            }
            assertTrue(received.contains(token), received);
            // The notice text says that the lottery chances have been restored.
            assertTrue(received.contains("抽奖次数已恢复"), received);
        } finally {
            jdbc.update("DELETE FROM user_info WHERE id = ?", userId);
            jdbc.update("DELETE FROM common_equipment WHERE id = ?", userId);
        }
    }
}
