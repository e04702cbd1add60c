/*
 * Exercises the debris activity against the database and the Spring context. Awards are inserted
 * with JDBC, and debris is listed, received and watched through ActivityDebrisService called
 * directly. The exchange, the charge check and the red packets go through the HTTP routes with
 * MockMvc. Each test takes a fresh user id from uniqueId, so progress, lottery counts and
 * phone-credit rows start empty for that user. Awards made by award() are recorded and deleted
 * after each test. The midnight task is run by a direct call so its effect can be checked straight
 * away.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserParam;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityListVo;
import com.zennerix.fossicker.activity.model.vo.debris.MyActivityAwardVo;
import com.zennerix.fossicker.activity.model.vo.debris.ReceiveDebrisResultVo;
import com.zennerix.fossicker.activity.service.debris.ActivityDebrisService;
import com.zennerix.fossicker.activity.service.debris.cache.UserLotteryCacheManager;
import com.zennerix.fossicker.activity.timer.RemoveYesterdayDebrisTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * Award catalogue and my awards, receiving debris (first piece, then by watched videos), exchanging a
 * full phase for phone credit, the charge-debris check, red packets, and clearing yesterday's unfinished phases.
 */
class DebrisTest extends ActivityAreaTest {

    /**
     * Called without the HTTP layer; its receive and watch results come back wrapped and are read
     * from the resultVO entry.
     */
    @Autowired
    private ActivityDebrisService debrisService;
    /**
     * Read to see how many lottery chances the receives and watches added for the user.
     */
    @Autowired
    private UserLotteryCacheManager userLotteryCacheManager;
    /**
     * Run by hand in the midnight test so the phase statuses can be checked as soon as the call
     * returns.
     */
    @Autowired
    private RemoveYesterdayDebrisTask removeYesterdayDebrisTask;

    /**
     * Ids of the awards this test instance inserted, so removeAwards deletes exactly those rows.
     */
    private final List<Long> awards = new ArrayList<>();

    @AfterEach
    void removeAwards() {
        // Deletes only activity_award rows made by award(). The charge award with id 1, added by
        // INSERT IGNORE, is never in the list and stays.
        awards.forEach(id -> jdbc.update("DELETE FROM activity_award WHERE id = ?", id));
    }

    /**
     * Inserts an award of type 1, priced 10, whose phase needs phaseNum debris; award(3) gives the
     * target of 3 asserted in the first test. The id is recorded before the insert, so cleanup
     * covers it even if a later step fails.
     */
    private long award(int phaseNum) {
        long id = uniqueId();
        awards.add(id);
        jdbc.update("INSERT INTO activity_award (id, title, main_picture, description, price, phase_num, type) VALUES (?, ?, 'p.png', 'd', 10, ?, 1)",
                id, "award-" + id, phaseNum);
        return id;
    }

    /**
     * Names the user and award for one call; receiveDebris and watch both take it.
     */
    private ActivityUserParam user(long userId, long awardId) {
        ActivityUserParam param = new ActivityUserParam();
        param.setUserId(userId);
        param.setActivityAwardId(awardId);
        return param;
    }

    /**
     * Stands for one watched video: addUserDebris either grants the next piece or refuses, and the
     * outcome is in the resultVO entry.
     */
    private ReceiveDebrisResultVo watch(ActivityUserParam param) {
        return debrisService.addUserDebris(param).getParam("resultVO");
    }

    /**
     * Hand-built JSON body; a null phaseId is written as the literal null. Jackson's asBoolean
     * reads a non-boolean result as false, so a refusal reads false.
     */
    private boolean exchange(long userId, long awardId, Long phaseId) throws Exception {
        return result(mockMvc.perform(post("/1/activity/debris/conversionDebris").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + ",\"activityAwardId\":" + awardId + ",\"phaseId\":" + phaseId + "}"))).asBoolean();
    }

    @Test
    void collectAFullPhaseAndExchangeItForPhoneCredit() throws Exception {
        // A target of three is reached with the first receive plus two granted watches.
        long awardId = award(3);
        long userId = uniqueId();
        ActivityUserParam param = user(userId, awardId);
        ActivityUserPageParam page = new ActivityUserPageParam();
        page.setUserId(userId);
        // A page size large enough to include the new award however many others exist; the filter
        // then picks it by id.
        page.setPageSize(1000);
        ActivityListVo listed = debrisService.getActivityList(page).stream()
                .filter(vo -> vo.getActivityAwardId() == awardId).findFirst().orElseThrow(AssertionError::new);
        assertEquals(0, listed.getCurrentDebrisNum());
        assertEquals(3, listed.getTargetDebrisNum());
        // nothing received yet: the next receive is the first one
        assertTrue(listed.getFirstReceive());

        // The first receive grants a piece without any watched video.
        ReceiveDebrisResultVo first = debrisService.receiveDebris(param).getParam("resultVO");
        assertEquals(1, first.getCurrentDebrisNum());
        // a repeated first receive only reports the progress
        assertEquals(1, ((ReceiveDebrisResultVo) debrisService.receiveDebris(param).getParam("resultVO")).getCurrentDebrisNum());
        // the first debris adds a lottery chance (first-receive-add-lottery-num)
        assertEquals(1, userLotteryCacheManager.getUserLotteryNum(userId));

        // grant rule [1, 2, 3]: the 2nd debris after 1 video, the 3rd after 2 more
        ReceiveDebrisResultVo second = watch(param);
        assertTrue(second.getSuccess());
        assertEquals(2, second.getCurrentDebrisNum());
        // This watch is the first of the two needed for the third piece, so it is refused and
        // progress holds at 2.
        ReceiveDebrisResultVo refused = watch(param);
        assertFalse(refused.getSuccess());
        assertEquals(2, refused.getCurrentDebrisNum());
        // The second watch since the last grant completes the phase at 3 of 3. With the first
        // receive's chance and three watches, one of them refused, the lottery count is 1 + 3 = 4.
        ReceiveDebrisResultVo third = watch(param);
        assertTrue(third.getSuccess());
        assertEquals(3, third.getCurrentDebrisNum());
        // and every watched video adds one too
        assertEquals(4, userLotteryCacheManager.getUserLotteryNum(userId));

        // The page still holds userId. get(0) relies on the fresh user having only this one award
        // in progress.
        MyActivityAwardVo mine = debrisService.getMyAwardList(page).get(0);
        assertFalse(mine.getFirstReceive());
        assertEquals(3, mine.getCurrentDebrisNum());

        // someone else can't exchange my phase
        assertFalse(exchange(userId + 1, awardId, mine.getPhaseId()));
        // The owner's exchange of the full phase succeeds and moves the phase to status 3.
        assertTrue(exchange(userId, awardId, mine.getPhaseId()));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM activity_award_phase WHERE id = ?", Integer.class, mine.getPhaseId()));
        // the phone-credit schedule was granted, with source 2 (debris)
        assertEquals(10, jdbc.queryForObject("SELECT COUNT(*) FROM activity_telephone_charge WHERE user_id = ? AND source = 2", Integer.class, userId));
        // an exchanged phase can't be exchanged again
        assertFalse(exchange(userId, awardId, mine.getPhaseId()));
    }

    @Test
    void anUnfinishedPhaseCantBeExchanged() throws Exception {
        // Five pieces are needed, so the single receive leaves the phase at 1 of 5.
        long awardId = award(5);
        long userId = uniqueId();
        debrisService.receiveDebris(user(userId, awardId));
        ActivityUserPageParam page = new ActivityUserPageParam();
        page.setUserId(userId);
        List<MyActivityAwardVo> mine = debrisService.getMyAwardList(page);
        // Refused because the phase is unfinished, and no phone-credit row of any source is
        // written for the user.
        assertFalse(exchange(userId, awardId, mine.get(0).getPhaseId()));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_telephone_charge WHERE user_id = ?", Integer.class, userId));
    }

    @Test
    void midnightTaskExpiresOnlyYesterdaysUnfinishedPhases() {
        long userId = uniqueId();
        // Every row has target 3 and status 1. Only current_num and create_time differ, and %s
        // takes an SQL expression rather than a bound value.
        String sql = "INSERT INTO activity_award_phase (id, award_id, user_id, current_num, target_num, status, create_time) VALUES (?, 1, ?, ?, 3, 1, %s)";
        // Consecutive ids derived from one uniqueId value.
        long yesterday = uniqueId();
        long yesterdayFull = yesterday + 1;
        long today = yesterday + 2;
        jdbc.update(String.format(sql, "NOW() - INTERVAL 1 DAY"), yesterday, userId, 2);
        jdbc.update(String.format(sql, "NOW() - INTERVAL 1 DAY"), yesterdayFull, userId, 3);
        jdbc.update(String.format(sql, "NOW()"), today, userId, 1);

        // Called synchronously with null as its only argument.
        removeYesterdayDebrisTask.service(null);

        String status = "SELECT status FROM activity_award_phase WHERE id = ?";
        // Yesterday's 2 of 3 becomes status 2. Yesterday's 3 of 3 stays 1 because it is complete,
        // and today's 1 of 3 stays 1 because it is not from yesterday.
        assertEquals(2, jdbc.queryForObject(status, Integer.class, yesterday));
        assertEquals(1, jdbc.queryForObject(status, Integer.class, yesterdayFull));
        assertEquals(1, jdbc.queryForObject(status, Integer.class, today));
    }

    @Test
    void chargeDebrisCheckSeesTheCurrentPhase() throws Exception {
        // the configured charge award (charge-activity-id 1)
        jdbc.update("INSERT IGNORE INTO activity_award (id, title, main_picture, description, price, phase_num, type) VALUES (1, 'charge', 'p.png', 'd', 10, 3, 1)");
        // INSERT IGNORE leaves an existing award 1 untouched. It is not added to awards, so it
        // outlives the test.
        long userId = uniqueId();
        String check = "/1/activity/debris/getTodayReceiveDebris";
        // Before any receive, the user has no phase of the charge award and the check answers
        // false.
        assertFalse(result(mockMvc.perform(get(check).param("userId", String.valueOf(userId)))).asBoolean());
        // Receiving the charge award's first piece creates that phase, so the same check now
        // answers true.
        debrisService.receiveDebris(user(userId, 1));
        assertTrue(result(mockMvc.perform(get(check).param("userId", String.valueOf(userId)))).asBoolean());
        // the stay pop-up check answers the service's result
        assertTrue(result(mockMvc.perform(get("/1/activity/debris/checkPopForDebrisBaskPop").param("userId", String.valueOf(userId)))).asBoolean());
    }

    /**
     * Returns the whole body, because the repeat case reads code and msg and not just result.
     */
    private JsonNode receivePacket(long userId, long packetId) throws Exception {
        return json(mockMvc.perform(post("/1/activity/debris/receiveRedPacket").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + ",\"redPacketId\":" + packetId + "}")));
    }

    /**
     * Reads the first two packets in list order. The table is rebuilt with exactly these two rows,
     * so indexes 0 and 1 are expected to be the 100 and 200 gold packets.
     */
    private int[] packetStatuses(long userId) throws Exception {
        JsonNode list = result(mockMvc.perform(get("/1/activity/debris/redPacketList").param("userId", String.valueOf(userId))));
        return new int[] {list.get(0).get("status").asInt(), list.get(1).get("status").asInt()};
    }

    @Test
    void redPacketsOpenWithTodaysDrawsAndPayGoldOnceADay() throws Exception {
        long userId = uniqueId();
        // No usable_gold is given, so the balance of 100 after receiving is checked as the first
        // packet's gold.
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        long packet = uniqueId();
        // Empties the whole packet table so the list holds only the two packets below: 100 gold
        // after 1 draw, and 200 after 2.
        jdbc.update("DELETE FROM activity_red_packet");
        jdbc.update("INSERT INTO activity_red_packet (id, gold_coin_num, target_lottery_num) VALUES (?, 100, 1), (?, 200, 2)", packet, packet + 1);
        try {
            // the first packet not yet received is open (1), the later ones wait (0)
            assertArrayEquals(new int[] {1, 0}, packetStatuses(userId));
            // not drawn enough today: nothing is paid
            assertFalse(receivePacket(userId, packet).get("result").get("hasReceive").asBoolean());

            // One draw today meets the first packet's target_lottery_num of 1; the response is not
            // read.
            mockMvc.perform(get("/1/activity/debris/public/increaseLotteryNum").param("userId", String.valueOf(userId)));
            JsonNode received = receivePacket(userId, packet).get("result");
            assertTrue(received.get("hasReceive").asBoolean());
            assertEquals(100, received.get("goldCoinNum").asInt());
            assertEquals(100, jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Integer.class, userId));
            // After receiving, the first packet reads 2 and the second becomes the open one (1).
            assertArrayEquals(new int[] {2, 1}, packetStatuses(userId));

            // A second receive of the same packet that day answers code 400 with a fixed message.
            JsonNode again = receivePacket(userId, packet);
            assertEquals(400, again.get("code").asInt());
            assertEquals("今日您已领取该红包", again.get("msg").asText());
        } finally {
            // Removes only the two inserted packets; rows deleted at the start are not restored.
            jdbc.update("DELETE FROM activity_red_packet WHERE id IN (?, ?)", packet, packet + 1);
        }
    }
}
