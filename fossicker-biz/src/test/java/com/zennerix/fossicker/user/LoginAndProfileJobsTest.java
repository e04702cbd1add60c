/*
 * Drives the login and profile routes end to end: SMS-code login with registration and logout, the
 * one-key token login, and a bound user's phone, push-token and profile edits. SmsFacadeService
 * both sends a code and returns the stored one, so a test can log in with the right code or with a
 * deliberately wrong one. Results are checked in the user_info and user_account tables and in the
 * Redis token hash. Phones come from uniquePhone and client addresses from uniqueIp, so that
 * repeated runs neither reuse a registered phone nor run into the per-address SMS count.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** SMS and one-key login, logout, phone look-up, binding and profile. */
class LoginAndProfileJobsTest extends UserAreaTest {

    @Autowired
    private SmsFacadeService smsFacadeService;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * The prefix 13 plus nine zero-padded digits gives an eleven-digit number; for example, id
     * 1_000_000_042 yields 13000000042.
     */
    private static String uniquePhone() {
        return "13" + String.format("%09d", uniqueUserId() % 1_000_000_000L);
    }

    /**
     * Posts the map as JSON and parses the whole response body without asserting the HTTP status,
     * so callers read /code or /result themselves.
     */
    private JsonNode postJson(String path, Map<String, Object> p) throws Exception {
        return json.readTree(mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andReturn().getResponse().getContentAsString());
    }

    /**
     * The LinkedHashMap keeps the JSON field order stable; the fixed channel, platform and version
     * fill the fields that the login request carries besides phone and code.
     */
    private Map<String, Object> loginBody(String phone, String code) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("phone", phone);
        p.put("code", code);
        p.put("regChannel", "test");
        p.put("platform", 1);
        p.put("curVer", "2.0.0");
        return p;
    }

    /**
     * A new phone registers with its SMS code, gets a token and an account; a wrong code is refused; logout drops
     * the token.
     */
    @Test
    void smsLoginRegistersThenLogsOut() throws Exception {
        String phone = uniquePhone();
        // The code must be sent first; only then can getCode read it back for the same phone and
        // template.
        smsFacadeService.sendSmsCode(phone, SmsTempEnum.LOGIN, uniqueIp());
        String code = smsFacadeService.getCode(phone, SmsTempEnum.LOGIN);
        // Prefixing "x" guarantees a code that differs from the real one; the test only asserts
        // that the answer is not 200, not which error is returned.
        assertFalse(postJson("/user/login/sms", loginBody(phone, "x" + code)).at("/code").asInt() == 200);
        JsonNode login = postJson("/user/login/sms", loginBody(phone, code));
        // The returned userId links the later table checks and the logout to the account that was
        // just registered.
        long userId = login.at("/result/userId").asLong();
        assertTrue(login.at("/result/token").asText().length() > 10, login.toString());
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT status FROM user_info WHERE id = ? AND phoneno = ?", Integer.class, userId, phone));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM user_account WHERE user_id = ?", Integer.class, userId));
        mockMvc.perform(get("/user/public/search").param("phoneNum", phone)).andExpect(jsonPath("$.result.exists").value(true));
        Map<String, Object> logout = new LinkedHashMap<>();
        logout.put("userId", userId);
        // Checking that the token is present first shows that logout removes it, rather than it
        // never having been stored.
        assertTrue(redisHashMapAdapter.exists(UserRedisKeyConstant.HASH_USER_TOKEN, "" + userId));
        assertTrue(postJson("/user/login/logout", logout).at("/result").asBoolean());
        assertFalse(redisHashMapAdapter.exists(UserRedisKeyConstant.HASH_USER_TOKEN, "" + userId));
    }

    /** The one-key token is exchanged at the carrier stand-in for a phone, which logs in (registering it). */
    @Test
    void oneKeyLoginRegistersTheCarrierPhone() throws Exception {
        String phone = uniquePhone();
        Map<String, Object> p = new LinkedHashMap<>();
        // The token embeds the phone, and the test expects the registered user to carry exactly
        // that phone.
        p.put("token", "tk" + phone);
        p.put("platform", 1);
        p.put("regChannel", "test");
        p.put("curVer", "2.0.0");
        JsonNode login = postJson("/user/login/onekey", p);
        assertEquals(phone, jdbc.queryForObject("SELECT phoneno FROM user_info WHERE id = ?", String.class, login.at("/result/userId").asLong()), login.toString());
    }

    /** Bind a phone with its code, save the push token (both routes), edit the profile. */
    @Test
    void bindPhonePushTokenAndProfile() throws Exception {
        long userId = uniqueUserId();
        // A user row without a phone is inserted directly, so the phone comes only from the
        // binding.
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time) VALUES (?, 'n', 1, 0, NOW())", userId);
        String phone = uniquePhone();
        smsFacadeService.sendSmsCode(phone, SmsTempEnum.BIND, uniqueIp());
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("userId", userId);
        bind.put("phone", phone);
        bind.put("code", smsFacadeService.getCode(phone, SmsTempEnum.BIND));
        assertTrue(postJson("/user/info/bind", bind).at("/result").asBoolean());
        assertEquals(phone, jdbc.queryForObject("SELECT phoneno FROM user_info WHERE id = ?", String.class, userId));

        Map<String, Object> token = new LinkedHashMap<>();
        token.put("userId", userId);
        token.put("token", "push" + userId);
        token.put("pushPlatform", "GETUI");
        assertTrue(postJson("/user/info/push/token", token).at("/result").asBoolean());
        assertEquals("push" + userId, jdbc.queryForObject("SELECT push_token FROM user_info WHERE id = ?", String.class, userId));
        // the older route takes the device's fields and needs its client
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("userId", userId);
        device.put("pushToken", "device" + userId);
        // Without registerClient this route answers 400; adding registerClient on the next line
        // makes the same body succeed.
        assertEquals(400, postJson("/user/info/push/messageToken", device).at("/code").asInt());
        device.put("registerClient", "android");
        assertTrue(postJson("/user/info/push/messageToken", device).at("/result").asBoolean());
        assertEquals("device" + userId, jdbc.queryForObject("SELECT push_token FROM user_info WHERE id = ?", String.class, userId));
        // a token left behind would make this user a receiver of the message area's push-to-all
        jdbc.update("UPDATE user_info SET push_token = NULL WHERE id = ?", userId);

        Map<String, Object> edit = new LinkedHashMap<>();
        edit.put("userId", userId);
        edit.put("nickName", "新的昵称");
        edit.put("sex", 1);
        assertTrue(postJson("/user/info/edit", edit).at("/result").asBoolean());
        assertEquals("新的昵称", jdbc.queryForObject("SELECT nick_name FROM user_info WHERE id = ?", String.class, userId));
        // The sign-today check runs for the same user after the edit and expects true.
        mockMvc.perform(get("/user/info/1/isSignToday").param("userId", "" + userId)).andExpect(jsonPath("$.result").value(true));
    }
}
