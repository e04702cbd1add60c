package com.zennerix.fossicker.user;

import com.fasterxml.jackson.databind.ObjectMapper;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The user area's tests share one context: the started program on its database, Redis and the stand-in server.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class UserAreaTest {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    protected final ObjectMapper json = new ObjectMapper();

    /** A user id no earlier run has used (ids from the program's own counter start at 10000). */
    protected static long uniqueUserId() {
        return 1_000_000_000L + ThreadLocalRandom.current().nextLong(8_000_000_000L);
    }

    /** A client address no earlier run has used: the SMS sender counts codes per address and day. */
    protected static String uniqueIp() {
        long n = uniqueUserId();
        return "10." + (n >> 16 & 255) + "." + (n >> 8 & 255) + "." + (n & 255);
    }

    /** A normal (active) user with an empty account. */
    protected long newUser() {
        long userId = uniqueUserId();
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, status, vip, reg_channel, invite_code, create_time, modify_time) "
                + "VALUES (?, ?, ?, 1, 0, 'test', ?, NOW(), NOW())", userId, "u" + userId, String.format("139%08d", userId % 100_000_000L), "I" + userId);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    protected BigDecimal cash(long userId, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM user_account WHERE user_id = ?", BigDecimal.class, userId);
    }

    protected long gold(long userId, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM user_account WHERE user_id = ?", Long.class, userId);
    }

    /** Runs a cash transaction through the internal endpoint and expects it to succeed. */
    protected void cashTransaction(long userId, String type, String amount, long relationId) throws Exception {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("cashTransactionType", type);
        p.put("cashFlowType", "PURCHASED_COMMISSION_REBATE");
        p.put("userId", userId);
        p.put("amount", amount);
        p.put("relationId", relationId);
        mockMvc.perform(post("/facade/user/account/transaction").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(status().isOk()).andExpect(jsonPath("$.result.success").value(true));
    }

    /** The user's WeChat pay account (openId) and a followed official account: what a withdrawal needs. */
    protected void bindWechatAndFollow(long userId) {
        jdbc.update("INSERT INTO user_auth (user_id, auth_type, token, create_time) VALUES (?, 'WECHAT_APP_OID', ?, NOW())", userId, "oid" + userId);
        jdbc.update("INSERT INTO wx_official_account (user_id, wx_oid, focus_status, create_time) VALUES (?, ?, 1, NOW())", userId, "mp" + userId);
    }

    protected String body(Object o) throws Exception {
        return json.writeValueAsString(o);
    }
}
