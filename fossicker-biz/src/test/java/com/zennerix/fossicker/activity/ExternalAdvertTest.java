/*
 * Drives the partner endpoints through MockMvc with requests signed as signed() computes. It
 * checks that a valid task callback is logged in swlh_callback_log and paid into user_cash_flow,
 * and that a bad signature logs nothing. It also checks that the signed gold query and the gold
 * subtraction read and change user_account. Every map is signed after all its fields are set,
 * because the sign covers each field present at that moment.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.util.DigestUtils;

/** The 试玩零花 / 淘金谷 partner callbacks and gold API, signed with activity.config.external.app-secret. */
class ExternalAdvertTest extends ActivityAreaTest {

    /** The partner's signature: MD5 of the non-empty values, with key=secret, joined in the order of their names. */
    private static Map<String, Object> signed(Map<String, Object> params) {
        // TreeMap sorts by name, so "key" lands among the fields by its own name. For a task the
        // order is adid, adname, channel, dlevel, itime, key, money, ordernum, uid.
        TreeMap<String, String> sorted = new TreeMap<>();
        // Every value becomes text with String.valueOf, and none is skipped; BigDecimal 1.5 gives
        // "1.5".
        params.forEach((name, value) -> sorted.put(name, String.valueOf(value)));
        sorted.put("key", "test-external-secret");
        // Only the values are joined, with no separator. The hex digest is put into the caller's
        // map as sign, and that same map is returned.
        params.put("sign", DigestUtils.md5DigestAsHex(String.join("", sorted.values()).getBytes(StandardCharsets.UTF_8)));
        return params;
    }

    private JsonNode callback(Map<String, Object> params) throws Exception {
        return json(mockMvc.perform(post("/activity/public/external/taskCallback").contentType(MediaType.APPLICATION_JSON)
                .content(objectMapper.writeValueAsString(params))));
    }

    /**
     * One trial-task order. money 1.5 is the amount the callback must credit, and itime is whole
     * seconds since the epoch.
     */
    private Map<String, Object> task(long userId, String ordernum) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", userId);
        params.put("adid", 597329);
        params.put("adname", "试玩应用");
        params.put("channel", "fossicker");
        params.put("ordernum", ordernum);
        params.put("dlevel", 1);
        params.put("money", new BigDecimal("1.5"));
        params.put("itime", System.currentTimeMillis() / 1000);
        return params;
    }

    @Test
    void signedCallbackIsLoggedAndRewarded() throws Exception {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, head_img, status, vip, create_time, modify_time) VALUES (?, 'n', 'h.png', 1, 0, NOW(), NOW())", userId);
        // The balance starts at 100, so goldInfo must report 100 and subtracting 30 must leave 70.
        jdbc.update("INSERT INTO user_account (user_id, state, usable_gold, create_time, modify_time) VALUES (?, 1, 100, NOW(), NOW())", userId);
        String order = "o" + unique();

        JsonNode answer = callback(signed(task(userId, order))).get("result");
        assertTrue(answer.get("success").asBoolean());
        assertEquals("ok", answer.get("lastMessage").asText());
        assertEquals(userId, jdbc.queryForObject("SELECT uid FROM swlh_callback_log WHERE ordernum = ?", Long.class, order));
        assertEquals(0, new BigDecimal("1.5").compareTo(jdbc.queryForObject(
                "SELECT amount FROM user_cash_flow WHERE user_id = ? AND type = 'PLAY_GAME_OTHER_CASH'", BigDecimal.class, userId)));

        // a wrong signature is refused: nothing logged, nothing paid
        Map<String, Object> forged = signed(task(userId, order + "x"));
        // Changing money after signing keeps the old sign, so the digest no longer matches the
        // fields.
        forged.put("money", new BigDecimal("100"));
        answer = callback(forged).get("result");
        assertFalse(answer.get("success").asBoolean());
        assertEquals("签名错误", answer.get("lastMessage").asText());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM swlh_callback_log WHERE ordernum = ?", Integer.class, order + "x"));

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", userId);
        // Only userId is signed here; the sign then travels as a query parameter next to it.
        signed(info);
        JsonNode gold = result(mockMvc.perform(get("/activity/public/external/goldInfo")
                .param("userId", String.valueOf(userId)).param("sign", (String) info.get("sign"))));
        assertEquals(100, gold.get("goldNum").asInt());
        assertEquals("n", gold.get("nickname").asText());
        // A sign of "0" matches no digest, so the answer is code 400.
        assertEquals(400, json(mockMvc.perform(get("/activity/public/external/goldInfo")
                .param("userId", String.valueOf(userId)).param("sign", "0"))).get("code").asInt());

        Map<String, Object> subtract = new LinkedHashMap<>();
        subtract.put("userId", userId);
        // channel is part of the signed fields, so it has to be set before signed() runs.
        subtract.put("channel", "tjg");
        subtract.put("subtractGoldNum", 30);
        JsonNode taken = result(mockMvc.perform(post("/activity/public/external/subtractGold").contentType(MediaType.APPLICATION_JSON)
                .content(objectMapper.writeValueAsString(signed(subtract)))));
        assertTrue(taken.get("success").asBoolean());
        // 100 − 30 = 70, read back as a Long from the account row.
        assertEquals(70L, jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, userId));
    }
}
