/*
 * Drives the push-message admin API end to end. Each test saves messages whose titles start with a
 * random tag, asks biz to push them, and then checks two things: the recorded Umeng calls, and the
 * admin_push_message and push_message_relation_user rows. start() logs in a fresh admin and seeds
 * three app users, userBase+1 to userBase+3, each with an equipment row and a tag-based push
 * token, so every push can be matched to this run. stop() deletes by tag and by that id range. The
 * status values seen here are 0 after saving or cancelling, 1 for a timed message waiting for its
 * time, and 2 once it has been sent.
 */
package com.zennerix.fossicker.admin.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.StreamSupport;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Push messages: create, send now, test, schedule and cancel (pushed by fossicker-biz through Umeng), statistics. */
class PushJobsTest extends AdminTestBase {

    private static final String BASE = "/api/admin/push/message";

    /**
     * JUnit builds a new instance for each test method, so each test gets its own tag and
     * userBase, and the LIKE tag% deletes touch only that test's messages.
     */
    private final String tag = "t-push-" + ThreadLocalRandom.current().nextInt(1_000_000);

    /**
     * Equals 9,100,000,000 plus a random multiple of 10 up to 999,999,990. For example, a draw of
     * 42 gives 9,100,000,420, so the users are ...421 to ...423. Because the step is 10, two
     * different bases never produce overlapping three-id ranges.
     */
    private final long userBase = 9_100_000_000L + ThreadLocalRandom.current().nextInt(100_000_000) * 10L;

    private String username;

    private String token;

    @BeforeEach
    void start() throws Exception {
        // The fresh user, rather than adminToken(), lets the test check create_user_id later.
        // login() returns the bare token, so the Bearer prefix is added here to form the header
        // value.
        username = createUser("pw-push", true);
        token = "Bearer " + login(username, "pw-push").path("result").path("token").asText();
        // app users with an Android device and a Umeng push token each
        for (long id = userBase + 1; id <= userBase + 3; id++) {
            // The equipment id equals the user id, so user_info.equipment below can point straight
            // at it.
            jdbc.update("INSERT INTO common_equipment (id, enable_notification, platform) VALUES (?, 1, 1)", id);
            jdbc.update("INSERT INTO user_info (id, push_token, push_type, equipment) VALUES (?, ?, 'UMENG', ?)", id, pushToken(id), id);
        }
    }

    @AfterEach
    void stop() {
        // Relation rows can only be found through their message's title, so they are deleted
        // before the messages. Deleting the messages first would leave the relation rows with
        // nothing to join on.
        jdbc.update("DELETE r FROM push_message_relation_user r JOIN admin_push_message m ON m.id = r.message_id WHERE m.title LIKE ?", tag + "%");
        jdbc.update("DELETE FROM admin_push_message WHERE title LIKE ?", tag + "%");
        jdbc.update("DELETE FROM user_info WHERE id BETWEEN ? AND ?", userBase + 1, userBase + 3);
        jdbc.update("DELETE FROM common_equipment WHERE id BETWEEN ? AND ?", userBase + 1, userBase + 3);
    }

    private String pushToken(long userId) {
        return tag + "-" + userId;
    }

    /**
     * Saves a message and returns its new id. The id is read back by exact title because the reply
     * carries only a success text, so titles must be unique within a test. timing 0 means send on
     * demand and 1 means push at pushTime. targets is a comma-separated list of user ids.
     * actionParams 5566 is the value the list later reports as idGoods.
     */
    private long save(String title, int timing, Date pushTime, String targets) throws Exception {
        // Created per call because SimpleDateFormat is not thread-safe. No zone is set, so the JVM
        // default zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        MockHttpServletRequestBuilder request = post(BASE + "/saveOrUpdatePushMessage").param("title", title)
                .param("content", "内容").param("timing", String.valueOf(timing)).param("targetUserid", targets)
                .param("actionType", "3").param("actionParams", "5566");
        // Only timed messages pass a pushTime; immediate ones send no such parameter.
        if (pushTime != null) {
            request.param("pushTime", format.format(pushTime));
        }
        JsonNode saved = call(request, token);
        assertEquals("操作成功", saved.path("result").asText(), saved.toString());
        // queryForObject throws if no row or more than one row has the title, so a failed or
        // duplicated save stops the test here.
        return jdbc.queryForObject("SELECT id FROM admin_push_message WHERE title = ?", Long.class, title);
    }

    /**
     * Reads the row fresh on every call, so a value read after an await reflects what biz has
     * written by then.
     */
    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT status, user_total, create_user_id FROM admin_push_message WHERE id = ?", id);
    }

    /** The Umeng pushes of the message to the user's device. */
    private List<JsonNode> pushes(long messageId, long userId) throws Exception {
        // Does not wait; it filters the calls already recorded under "umeng". A call matches when
        // its device_tokens equals the user's tag-based token and its custom msgId equals the
        // message id. It is used to check absence or exact counts after some other wait has
        // passed.
        return received("umeng", call -> pushToken(userId).equals(call.path("body").path("device_tokens").asText())
                && call.path("body").path("payload").path("body").path("custom").path("msgId").asLong() == messageId);
    }

    private List<JsonNode> awaitPushes(long messageId, long userId) throws Exception {
        // Waits until at least one matching call has been recorded, then returns the matches.
        return awaitReceived("umeng", 1, call -> pushToken(userId).equals(call.path("body").path("device_tokens").asText())
                && call.path("body").path("payload").path("body").path("custom").path("msgId").asLong() == messageId);
    }

    @Test
    void aMessageIsCreatedAndSentNowThroughBiz() throws Exception {
        // Targets only users +1 and +2. User +3 is kept out of the targets so the test push later
        // can be told apart.
        long id = save(tag + "-now", 0, null, (userBase + 1) + "," + (userBase + 2));
        long userId = jdbc.queryForObject("SELECT id FROM admin_user WHERE username = ?", Long.class, username);
        assertEquals(0, ((Number) row(id).get("status")).intValue());
        assertEquals(userId, ((Number) row(id).get("create_user_id")).longValue());
        JsonNode list = call(get(BASE + "/list").param("title", tag), token).path("result").path("list");
        assertEquals("5566", list.get(0).path("idGoods").asText());

        // The reply is not checked; success is shown by the pushes arriving below.
        call(post(BASE + "/immediate").param("id", String.valueOf(id)), token);
        JsonNode pushed = awaitPushes(id, userBase + 1).get(0).path("body").path("payload").path("body");
        assertEquals(tag + "-now", pushed.path("title").asText());
        assertEquals("内容", pushed.path("text").asText());
        awaitPushes(id, userBase + 2);
        // biz records each user's push and the message's total
        awaitValue(2, "SELECT COUNT(*) FROM push_message_relation_user WHERE message_id = ?", id);
        assertEquals(2, ((Number) row(id).get("status")).intValue());
        assertEquals(2, ((Number) row(id).get("user_total")).intValue());

        // a sent message is not sent again
        JsonNode again = call(post(BASE + "/immediate").param("id", String.valueOf(id)), token);
        assertFalse(again.path("result").path("success").asBoolean());

        // Sends a test push to user +3, who was not a target. User +1 still has exactly one push
        // afterwards, so neither the repeated immediate call nor the test push reached the targets
        // again.
        call(post(BASE + "/test").param("id", String.valueOf(id)).param("userId", String.valueOf(userBase + 3)), token);
        awaitPushes(id, userBase + 3);
        assertEquals(1, pushes(id, userBase + 1).size());
    }

    @Test
    void aTimedMessageIsPushedByBizAtItsTimeUnlessCancelled() throws Exception {
        // Five seconds ahead leaves time for the two immediate calls and the cancel to finish
        // before the push time arrives.
        Date soon = new Date(System.currentTimeMillis() + 5_000);
        long kept = save(tag + "-timed", 1, soon, String.valueOf(userBase + 1));
        long cancelled = save(tag + "-cancel", 1, soon, String.valueOf(userBase + 2));
        call(post(BASE + "/immediate").param("id", String.valueOf(kept)), token);
        call(post(BASE + "/immediate").param("id", String.valueOf(cancelled)), token);
        // For a timed message, the immediate call only schedules it: the status becomes 1 and
        // nothing has been pushed yet.
        assertEquals(1, ((Number) row(kept).get("status")).intValue());
        assertTrue(pushes(kept, userBase + 1).isEmpty());

        // Setting status back to 0 withdraws the scheduled message, and the row shows 0 straight
        // after.
        call(post(BASE + "/updatePushMessage").param("id", String.valueOf(cancelled)).param("status", "0"), token);
        assertEquals(0, ((Number) row(cancelled).get("status")).intValue());

        awaitPushes(kept, userBase + 1);
        awaitValue(2, "SELECT status FROM admin_push_message WHERE id = ?", kept);
        // Both messages share the same push time, so half a second after the kept one is sent, a
        // push of the cancelled one would most likely have been recorded already.
        Thread.sleep(500);
        assertTrue(pushes(cancelled, userBase + 2).isEmpty());

        // The request has no targets; the expected reply is the refusal for a push time earlier
        // than now.
        JsonNode past = call(post(BASE + "/saveOrUpdatePushMessage").param("title", tag + "-past").param("timing", "1")
                .param("pushTime", "2020-01-01 00:00:00"), token);
        assertEquals("推送时间不能小于当前时间", past.path("result").asText());
    }

    @Test
    void theListedMessagesGetTheStatusInOneCall() throws Exception {
        long first = save(tag + "-batch1", 0, null, String.valueOf(userBase + 1));
        long second = save(tag + "-batch2", 0, null, String.valueOf(userBase + 2));
        // The ids go as one parameter in bracketed, comma-separated form, for example "[41,42]".
        JsonNode done = call(post(BASE + "/batchUpdatePushMessage").param("ids", "[" + first + "," + second + "]").param("status", "1"), token);
        assertEquals(200, done.path("code").asInt(), done.toString());
        assertEquals(1, ((Number) row(first).get("status")).intValue());
        assertEquals(1, ((Number) row(second).get("status")).intValue());
        // No row has id -1, so nothing is updated, and the failure text comes back in msg rather
        // than in result.
        JsonNode none = call(post(BASE + "/batchUpdatePushMessage").param("ids", "[-1]").param("status", "1"), token);
        assertEquals("更新失败", none.path("msg").asText(), none.toString());
    }

    @Test
    void statisticsCountUsersPushesAndOpensPerPlatform() throws Exception {
        // The targets 11 and 12 play no part here. The relation rows are inserted by hand below,
        // and status is forced to 2 so the message counts as sent.
        long id = save(tag + "-stat", 0, null, "11,12");
        jdbc.update("UPDATE admin_push_message SET status = 2 WHERE id = ?", id);
        String insert = "INSERT INTO push_message_relation_user (id, message_id, user_id, platform, push_result, checked, register_client) VALUES (?, ?, ?, ?, ?, ?, ?)";
        // Relation ids are derived from the message id, so each message's three rows get distinct
        // ids.
        long base = id * 10;
        // Worked figures for the three rows. The two GETUI rows with register_client 1 make up
        // GETUI_ANDROID: userTotal is 2, pushSuccess is 1 (only the "ok" row), and openRate is 1
        // checked row out of 2 users, which is 0.5. The UMENG row with register_client 2 counts as
        // UMENG_IOS with one success. ALL counts all 3 users.
        jdbc.update(insert, base + 1, id, 1, "GETUI", "{\"result\":\"ok\"}", 1, 1);
        jdbc.update(insert, base + 2, id, 2, "GETUI", "{\"result\":\"error\"}", 0, 1);
        jdbc.update(insert, base + 3, id, 3, "UMENG", "SUCCESS", 0, 2);
        JsonNode stats = call(get(BASE + "/statistics").param("messageId", String.valueOf(id)), token).path("result");
        JsonNode getuiAndroid = platform(stats, "GETUI_ANDROID");
        assertEquals(2, getuiAndroid.path("userTotal").asInt());
        assertEquals(1, getuiAndroid.path("pushSuccess").asInt());
        assertEquals(0.5, getuiAndroid.path("openRate").asDouble());
        assertEquals(1, platform(stats, "UMENG_IOS").path("pushSuccess").asInt());
        assertEquals(3, platform(stats, "ALL").path("userTotal").asInt());
    }

    /**
     * Returns the stats entry whose pushPlatform equals the given name. It throws AssertionError
     * when no entry matches, so a missing platform fails the test.
     */
    private JsonNode platform(JsonNode stats, String name) {
        return StreamSupport.stream(stats.spliterator(), false)
                .filter(s -> name.equals(s.path("pushPlatform").asText())).findFirst().orElseThrow(AssertionError::new);
    }
}
