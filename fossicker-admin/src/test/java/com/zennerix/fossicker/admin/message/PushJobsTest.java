package com.zennerix.fossicker.admin.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import com.zennerix.fossicker.admin.BizStandIn;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.StreamSupport;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** J15 push messages: create, send now, test, schedule and cancel (through fossicker-biz message/facade/*), statistics. */
@SpringBootTest(properties = BizStandIn.URI_PROPERTY)
class PushJobsTest extends AdminTestBase {

    private static final String BASE = "/api/admin/push/message";

    private final String tag = "t-push-" + ThreadLocalRandom.current().nextInt(1_000_000);

    private BizStandIn biz;

    private String username;

    private String token;

    @BeforeEach
    void start() throws Exception {
        biz = new BizStandIn().answer("/message/facade/push", q -> "true")
                .answer("/message/facade/time/add/push", q -> "\"ok\"")
                .answer("/message/facade/time/remove/push", q -> "\"ok\"");
        username = createUser("pw-push", true);
        token = "Bearer " + login(username, "pw-push").path("result").path("token").asText();
    }

    @AfterEach
    void stop() {
        biz.stop();
        jdbc.update("DELETE r FROM push_message_relation_user r JOIN admin_push_message m ON m.id = r.message_id WHERE m.title LIKE ?", tag + "%");
        jdbc.update("DELETE FROM admin_push_message WHERE title LIKE ?", tag + "%");
    }

    private long save(String title, int timing, Date pushTime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        MockHttpServletRequestBuilder request = post(BASE + "/saveOrUpdatePushMessage").param("title", title)
                .param("content", "内容").param("timing", String.valueOf(timing)).param("targetUserid", "11,12")
                .param("actionType", "3").param("actionParams", "5566");
        if (pushTime != null) {
            request.param("pushTime", format.format(pushTime));
        }
        JsonNode saved = call(request, token);
        assertEquals("操作成功", saved.path("result").asText(), saved.toString());
        return jdbc.queryForObject("SELECT id FROM admin_push_message WHERE title = ?", Long.class, title);
    }

    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT status, user_total, create_user_id FROM admin_push_message WHERE id = ?", id);
    }

    @Test
    void aMessageIsCreatedAndSentNowThroughBiz() throws Exception {
        long id = save(tag + "-now", 0, null);
        long userId = jdbc.queryForObject("SELECT id FROM admin_user WHERE username = ?", Long.class, username);
        assertEquals(0, ((Number) row(id).get("status")).intValue());
        assertEquals(userId, ((Number) row(id).get("create_user_id")).longValue());
        JsonNode list = call(get(BASE + "/list").param("title", tag), token).path("result").path("list");
        assertEquals("5566", list.get(0).path("idGoods").asText());

        call(post(BASE + "/immediate").param("id", String.valueOf(id)), token);
        JsonNode pushed = json.readTree(biz.received("/message/facade/push").get(0));
        assertEquals("DEFAULT", pushed.path("pushReceiveScope").path("ruleField").asText());
        assertEquals("[11,12]", pushed.path("pushReceiveScope").path("userIds").toString());
        assertEquals(id, pushed.path("payloadInfo").path("msgId").asLong());
        assertEquals("qtj://goods/goodsDetail?goodsId=5566", pushed.path("payloadInfo").path("protocol").asText());
        assertEquals(2, ((Number) row(id).get("status")).intValue());
        assertEquals(2, ((Number) row(id).get("user_total")).intValue());

        // a sent message is not sent again
        JsonNode again = call(post(BASE + "/immediate").param("id", String.valueOf(id)), token);
        assertFalse(again.path("result").path("success").asBoolean());
        assertEquals(1, biz.received("/message/facade/push").size());

        call(post(BASE + "/test").param("id", String.valueOf(id)).param("userId", "99"), token);
        JsonNode test = json.readTree(biz.received("/message/facade/push").get(1));
        assertEquals("[99]", test.path("pushReceiveScope").path("userIds").toString());
        assertEquals(2, ((Number) row(id).get("status")).intValue());
    }

    @Test
    void aTimedMessageIsScheduledInBizAndCancelled() throws Exception {
        Date later = new Date(System.currentTimeMillis() + 3_600_000);
        long id = save(tag + "-timed", 1, later);
        call(post(BASE + "/immediate").param("id", String.valueOf(id)), token);
        assertEquals(1, ((Number) row(id).get("status")).intValue());
        JsonNode job = json.readTree(biz.received("/message/facade/time/add/push").get(0));
        assertEquals(id, job.path("messageId").asLong());
        assertEquals(tag + "-timed", job.path("pushMessage").path("title").asText());

        call(post(BASE + "/updatePushMessage").param("id", String.valueOf(id)).param("status", "0"), token);
        assertTrue(biz.received("/message/facade/time/remove/push").stream().anyMatch(r -> r.endsWith("messageId=" + id)));
        assertEquals(0, ((Number) row(id).get("status")).intValue());

        JsonNode past = call(post(BASE + "/saveOrUpdatePushMessage").param("title", tag + "-past").param("timing", "1")
                .param("pushTime", "2020-01-01 00:00:00"), token);
        assertEquals("推送时间不能小于当前时间", past.path("result").asText());
    }

    @Test
    void statisticsCountUsersPushesAndOpensPerPlatform() throws Exception {
        long id = save(tag + "-stat", 0, null);
        jdbc.update("UPDATE admin_push_message SET status = 2 WHERE id = ?", id);
        String insert = "INSERT INTO push_message_relation_user (id, message_id, user_id, platform, push_result, checked, register_client) VALUES (?, ?, ?, ?, ?, ?, ?)";
        long base = id * 10;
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

    private JsonNode platform(JsonNode stats, String name) {
        return StreamSupport.stream(stats.spliterator(), false)
                .filter(s -> name.equals(s.path("pushPlatform").asText())).findFirst().orElseThrow(AssertionError::new);
    }
}
