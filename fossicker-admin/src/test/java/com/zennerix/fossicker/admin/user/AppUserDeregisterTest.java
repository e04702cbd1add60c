package com.zennerix.fossicker.admin.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.admin.AdminTestBase;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J17 app users: deregister (anonymise) a user. */
class AppUserDeregisterTest extends AdminTestBase {

    private final long userId = 9_000_000_000L + ThreadLocalRandom.current().nextInt(1_000_000_000);

    private final long equipment = userId + 7;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = adminToken();
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, wechat, equipment, relation_id, status) VALUES (?, 't-app-user', ?, '微信昵称', ?, 0, 0)",
                userId, "1" + (userId % 10_000_000_000L), equipment);
        jdbc.update("INSERT INTO user_auth (user_id, auth_type, token) VALUES (?, 'WECHAT_APP_UID', ?), (?, 'PHONE', ?)",
                userId, "uid-" + userId, userId, "phone-" + userId);
        jdbc.update("INSERT INTO user_pre_reg (user_id, type, identify_value) VALUES (NULL, 'WECHAT_APP_UID', ?)", "uid-" + userId);
        jdbc.update("INSERT INTO common_equipment_ext (id, identifier_name, identifier_value) VALUES (?, 'IMEI', 'imei-x')", equipment);
        jdbc.update("INSERT INTO user_invite_relation (user_id, invited_id, invited_phone) VALUES (1, ?, '13800000000')", userId);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM user_invite_relation WHERE invited_id IN (?, ?)", userId, -userId);
        jdbc.update("DELETE FROM common_equipment_ext WHERE id = ?", equipment);
        jdbc.update("DELETE FROM user_pre_reg WHERE identify_value = ?", "uid-" + userId);
        jdbc.update("DELETE FROM user_auth WHERE user_id = ?", userId);
        jdbc.update("DELETE FROM user_info WHERE id = ?", userId);
    }

    private Map<String, Object> user() {
        return jdbc.queryForMap("SELECT * FROM user_info WHERE id = ?", userId);
    }

    @Test
    void deregisteringAnonymisesTheUserOnce() throws Exception {
        String phone = (String) user().get("phoneno");
        assertEquals(200, postJson("/api/admin/app/user/disRegister", Collections.singletonMap("id", userId), token).path("code").asInt());
        Map<String, Object> user = user();
        assertEquals(-1, ((Number) user.get("status")).intValue());
        assertTrue(((String) user.get("phoneno")).startsWith(phone + "_FOSSICKER_"));
        assertEquals(-equipment, ((Number) user.get("equipment")).longValue());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM common_equipment_ext WHERE id = ?", Integer.class, equipment));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM user_pre_reg WHERE identify_value = ?", Integer.class, "uid-" + userId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM user_invite_relation WHERE invited_id = ?", Integer.class, -userId));
        assertEquals("请勿重复注销", postJson("/api/admin/app/user/disRegister", Collections.singletonMap("id", userId), token).path("msg").asText());
    }
}
