/*
 * Tests the app-user admin endpoints on one user seeded straight into the database. setUp inserts
 * the user with a WeChat name, a WeChat and a phone auth row, a pre-registration row, an equipment
 * extension row and an invite relation, all keyed from one random id. The tests list the user,
 * unbind WeChat and deregister, checking how each action rewrites those rows and that repeating it
 * is refused. cleanUp deletes invite rows by both the id and its negation because deregistering
 * negates the invited id.
 */
package com.zennerix.fossicker.admin.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** App users: list, unbind WeChat, deregister. */
class AppUserJobsTest extends AdminTestBase {

    /**
     * Random per test instance, below 10,000,000,000, so concurrent runs work on different rows.
     */
    private final long userId = 9_000_000_000L + ThreadLocalRandom.current().nextInt(1_000_000_000);

    /**
     * A second id, used only by user_info.equipment and the common_equipment_ext row.
     */
    private final long equipment = userId + 7;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = adminToken();
        // The phone is "1" followed by the id. userId is always below 10^10, so the modulo leaves
        // it unchanged: for example, 9,012,345,678 gives "19012345678".
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, wechat, equipment, relation_id, status) VALUES (?, 't-app-user', ?, '微信昵称', ?, 0, 0)",
                userId, "1" + (userId % 10_000_000_000L), equipment);
        // The token prefixes "uid-" and "phone-" let the unbind test pick out each auth row with
        // LIKE.
        jdbc.update("INSERT INTO user_auth (user_id, auth_type, token) VALUES (?, 'WECHAT_APP_UID', ?), (?, 'PHONE', ?)",
                userId, "uid-" + userId, userId, "phone-" + userId);
        // This pre-registration row has no user_id and is found only by its identify_value.
        jdbc.update("INSERT INTO user_pre_reg (user_id, type, identify_value) VALUES (NULL, 'WECHAT_APP_UID', ?)", "uid-" + userId);
        jdbc.update("INSERT INTO common_equipment_ext (id, identifier_name, identifier_value) VALUES (?, 'IMEI', 'imei-x')", equipment);
        jdbc.update("INSERT INTO user_invite_relation (user_id, invited_id, invited_phone) VALUES (1, ?, '13800000000')", userId);
    }

    @AfterEach
    void cleanUp() {
        // Deregistering moves the invite row to -userId, so both ids are removed.
        jdbc.update("DELETE FROM user_invite_relation WHERE invited_id IN (?, ?)", userId, -userId);
        jdbc.update("DELETE FROM common_equipment_ext WHERE id = ?", equipment);
        jdbc.update("DELETE FROM user_pre_reg WHERE identify_value = ?", "uid-" + userId);
        jdbc.update("DELETE FROM user_auth WHERE user_id = ?", userId);
        jdbc.update("DELETE FROM user_info WHERE id = ?", userId);
    }

    /**
     * SELECT * is read fresh on every call, so each call shows the row as it is after the latest
     * request.
     */
    private Map<String, Object> user() {
        return jdbc.queryForMap("SELECT * FROM user_info WHERE id = ?", userId);
    }

    @Test
    void usersAreListedWithTheirWechatName() throws Exception {
        JsonNode list = call(get("/api/admin/app/user").param("id", String.valueOf(userId)), token).path("result").path("list");
        assertEquals(1, list.size());
        assertEquals("t-app-user", list.get(0).path("nickName").asText());
        assertEquals("微信昵称", list.get(0).path("wechatNickName").asText());
    }

    @Test
    void unbindingWechatRenamesItsAuthRowsAndClearsTheWechat() throws Exception {
        // After unbinding, wechat is null and the WeChat auth row gets a renamed type, while the
        // phone row keeps PHONE. A second unbind is refused with the not-bound message.
        assertEquals(200, postJson("/api/admin/app/user/wechat/unbind", Collections.singletonMap("id", userId), token).path("code").asInt());
        assertNull(user().get("wechat"));
        assertTrue(jdbc.queryForObject("SELECT auth_type FROM user_auth WHERE user_id = ? AND token LIKE 'uid-%'", String.class, userId)
                .startsWith("WECHAT_APP_UID_FOSSICKER_"));
        assertEquals("PHONE", jdbc.queryForObject("SELECT auth_type FROM user_auth WHERE user_id = ? AND token LIKE 'phone-%'", String.class, userId));
        assertEquals("用户未绑定微信", postJson("/api/admin/app/user/wechat/unbind", Collections.singletonMap("id", userId), token).path("msg").asText());
    }

    @Test
    void deregisteringAnonymisesTheUserOnce() throws Exception {
        // Read before deregistering because the phone is rewritten with a suffix appended to the
        // old value.
        String phone = (String) user().get("phoneno");
        assertEquals(200, postJson("/api/admin/app/user/disRegister", Collections.singletonMap("id", userId), token).path("code").asInt());
        Map<String, Object> user = user();
        // Deregistering sets status to -1, suffixes the phone and negates equipment. It deletes
        // the equipment extension and pre-registration rows and moves the invite row to -userId. A
        // second call is refused.
        assertEquals(-1, ((Number) user.get("status")).intValue());
        assertTrue(((String) user.get("phoneno")).startsWith(phone + "_FOSSICKER_"));
        assertEquals(-equipment, ((Number) user.get("equipment")).longValue());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM common_equipment_ext WHERE id = ?", Integer.class, equipment));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM user_pre_reg WHERE identify_value = ?", Integer.class, "uid-" + userId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM user_invite_relation WHERE invited_id = ?", Integer.class, -userId));
        assertEquals("请勿重复注销", postJson("/api/admin/app/user/disRegister", Collections.singletonMap("id", userId), token).path("msg").asText());
    }
}
