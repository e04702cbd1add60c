/*
 * Tests the admin push path: a JSON message posted to message/facade/push, or a PushMessage handed
 * to PushFacadeService, is expected to reach devices through calls that a umeng stub records. Each
 * test gets its own msgId and, where needed, seeds an admin_push_message row with status 3, then
 * waits for status 2 before reading user_total and the per-user rows in
 * push_message_relation_user. Android and iOS tokens produce differently shaped umeng bodies,
 * users without a token are not pushed, and the checked endpoint marks one user's row as read.
 */
package com.zennerix.fossicker.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * Admin "push now" (message/facade/push), push(PushMessage) and the read receipt.
 */
class AdminPushTest extends MessageTestSupport {

    @Autowired
    private PushFacadeService pushFacadeService;

    /**
     * JUnit 5 creates a new instance for each test method by default, so each test gets its own
     * msgId, and removeMessage deletes that row afterwards.
     */
    private final long msgId = uniqueId();

    @AfterEach
    void removeMessage() {
        jdbcTemplate.update("DELETE FROM admin_push_message WHERE id = ?", msgId);
    }

    /**
     * Builds the request JSON, where payloadInfo carries msgId to tie the push to the seeded
     * admin_push_message row and scope is inserted as raw JSON.
     */
    private String message(String scope) {
        return "{\"title\":\"上新啦\",\"content\":\"今日好货\",\"payloadInfo\":{\"msgId\":" + msgId + ",\"protocol\":\"app://home\"},"
                + "\"pushReceiveScope\":" + scope + "}";
    }

    @Test
    void pushNowReachesEachDeviceAndIsRecorded() throws Exception {
        jdbcTemplate.update("INSERT INTO admin_push_message (id, title, status) VALUES (?, '上新啦', 3)", msgId);
        String androidToken = "and-" + msgId;
        String iosToken = "ios-" + msgId;
        // The third argument ends up as register_client in the relation rows: the Android user
        // sorts first and the iOS user's row is asserted to hold 2.
        long android = user(androidToken, uniquePhone(), 1, true);
        long ios = user(iosToken, uniquePhone(), 2, true);
        // A user with no push token gets no relation row, so three ids yield two rows and a
        // user_total of 2.
        long noToken = user(null, uniquePhone(), 1, true);

        mockMvc.perform(post("/message/facade/push").contentType(MediaType.APPLICATION_JSON)
                        .content(message("{\"ruleField\":\"DEFAULT\",\"userIds\":[" + android + "," + ios + "," + noToken + "]}")))
                .andExpect(status().isOk()).andExpect(content().string("true"));

        // Android bodies carry text and title under payload.body and custom fields under
        // payload.body.custom; iOS bodies carry theirs under payload.aps.alert and use their own
        // app key.
        Map<String, Object> androidCall = child(awaitReceived("umeng", 1, umengToken(androidToken)).get(0), "body");
        assertEquals("stub-android-appkey", androidCall.get("appkey"));
        assertEquals("unicast", androidCall.get("type"));
        assertEquals("今日好货", child(androidCall, "payload", "body").get("text"));
        assertEquals("上新啦", child(androidCall, "payload", "body").get("title"));
        assertEquals(((Number) child(androidCall, "payload", "body", "custom").get("msgId")).longValue(), msgId);
        Map<String, Object> iosCall = child(awaitReceived("umeng", 1, umengToken(iosToken)).get(0), "body");
        assertEquals("stub-ios-appkey", iosCall.get("appkey"));
        assertEquals("今日好货", child(iosCall, "payload", "aps", "alert").get("body"));

        // The status changes after the request returns, so it is polled before the counts are
        // read.
        awaitStatus(2);
        assertEquals(2, jdbcTemplate.queryForObject("SELECT user_total FROM admin_push_message WHERE id = ?", Integer.class, msgId));
        // Ordered by register_client, row 0 belongs to the Android user and row 1 to the iOS user.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT user_id, platform, push_result, register_client, checked FROM push_message_relation_user"
                        + " WHERE message_id = ? ORDER BY register_client", msgId);
        assertEquals(2, rows.size());
        assertEquals(android, ((Number) rows.get(0).get("user_id")).longValue());
        assertEquals("UMENG", rows.get(1).get("platform"));
        assertTrue(rows.get(1).get("push_result").toString().contains("SUCCESS"));
        assertEquals(2, ((Number) rows.get(1).get("register_client")).intValue());

        // the user opened the message
        mockMvc.perform(post("/message/pushMessage/checked").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"userId\":" + ios + ",\"messageId\":" + msgId + "}"))
                .andExpect(jsonPath("$.result").value(true));
        // Only the iOS row, second by register_client, is expected to become checked.
        assertEquals(Arrays.asList(0, 1), jdbcTemplate.queryForList(
                "SELECT checked FROM push_message_relation_user WHERE message_id = ? ORDER BY register_client", Integer.class, msgId));
    }

    @Test
    void pushToAllReachesEveryUserWithToken() throws Exception {
        jdbcTemplate.update("INSERT INTO admin_push_message (id, title, status) VALUES (?, '上新啦', 3)", msgId);
        String token = "all-" + msgId;
        user(token, uniquePhone(), 1, true);

        mockMvc.perform(post("/message/facade/push").contentType(MediaType.APPLICATION_JSON)
                .content(message("{\"ruleField\":\"ALL\"}"))).andExpect(content().string("true"));

        awaitReceived("umeng", 1, umengToken(token));
        awaitStatus(2);
        // user_total must equal the number of user_info rows with a non-empty push token at that
        // moment, so rows added concurrently would change the expected count.
        int withToken = jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM user_info WHERE push_token IS NOT NULL AND push_token != ''", Integer.class);
        assertEquals(withToken, jdbcTemplate.queryForObject(
                "SELECT user_total FROM admin_push_message WHERE id = ?", Integer.class, msgId));
    }

    @Test
    void incompleteMessageIsRefused() throws Exception {
        // A message with no payloadInfo and an empty userIds list is refused with status 400 and
        // the body false.
        mockMvc.perform(post("/message/facade/push").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"title\":\"t\",\"content\":\"c\",\"pushReceiveScope\":{\"ruleField\":\"DEFAULT\",\"userIds\":[]}}"))
                .andExpect(status().isBadRequest()).andExpect(content().string("false"));
        // The facade also refuses a PushMessage that has a title but no content.
        assertFalse(pushFacadeService.push(PushMessage.build().setTitle("t")
                .setPushReceiveScope(PushReceiveScope.pushSignle(1L))).isSuccess());
    }

    @Test
    void facadePushesToOneUser() throws Exception {
        String token = "one-" + msgId;
        long userId = user(token, uniquePhone(), 1, true);
        // This push seeds no admin_push_message row, and its umeng body is expected to carry
        // after_open set to go_app.
        assertTrue(pushFacadeService.push(PushMessage.build().setTitle("开奖").setContent("快看看")
                .setPushReceiveScope(PushReceiveScope.pushSignle(userId))).isSuccess());
        Map<String, Object> body = child(awaitReceived("umeng", 1, umengToken(token)).get(0), "body");
        assertEquals("go_app", child(body, "payload", "body").get("after_open"));
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, treating a null status as not yet
     * reached; running out throws AssertionError to fail the test.
     */
    private void awaitStatus(int status) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Integer current = jdbcTemplate.queryForObject("SELECT status FROM admin_push_message WHERE id = ?", Integer.class, msgId);
            if (current != null && current == status) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("push message status never became " + status);
    }
}
