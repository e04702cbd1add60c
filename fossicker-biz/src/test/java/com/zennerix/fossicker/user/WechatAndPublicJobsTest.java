/*
 * Runs the WeChat login and binding flows, the public phone and info pages, and the repair route
 * for muted users, all through MockMvc against the shared database. The info route turns a WeChat
 * code into openId, unionId and head image, and those values feed the WeChat login, phone binding
 * and one-key login in turn. The auths helper counts a user's user_auth rows to check how many
 * identities each flow stores. SMS codes are sent and read back through SmsFacadeService, with
 * fresh phones from uniquePhone and fresh addresses from uniqueIp.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** WeChat logins, the public pages, bindings and the muted-user repair. */
class WechatAndPublicJobsTest extends UserAreaTest {

    @Autowired
    private SmsFacadeService smsFacadeService;

    /**
     * The 18 prefix plus nine digits from a random id gives an eleven-digit phone.
     */
    private static String uniquePhone() {
        return "18" + String.format("%09d", uniqueUserId() % 1_000_000_000L);
    }

    /**
     * Returns the parsed body without checking the HTTP status, so a test can inspect either code
     * or result.
     */
    private JsonNode postJson(String path, Map<String, Object> p) throws Exception {
        return json.readTree(mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andReturn().getResponse().getContentAsString());
    }

    /**
     * Single-parameter GET that returns the parsed body, used for the info and phone pages.
     */
    private JsonNode getJson(String path, String name, String value) throws Exception {
        return json.readTree(mockMvc.perform(get(path).param(name, value)).andReturn().getResponse().getContentAsString());
    }

    /**
     * Counts all auth types together, so the asserted totals include every identity that a flow
     * stored.
     */
    private int auths(long userId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM user_auth WHERE user_id = ?", Integer.class, userId);
    }

    /**
     * An OAuth visitor pre-registers, WeChat login asks for a phone, the binding login creates the user, then WeChat
     * login finds him.
     */
    @Test
    void wechatVisitorBindsAPhoneThenLogsInWithWechat() throws Exception {
        // A random code keeps the unionId ("unionid-" plus the code) new for each run, so the
        // visitor starts with no user.
        String code = "c" + uniqueUserId();
        JsonNode auth = getJson("/user/public/info/wechat", "code", code).get("result");
        assertEquals("unionid-" + code, auth.get("unionId").asText(), auth.toString());
        // A new visitor may have either no userId field or a null one; the check accepts both.
        assertTrue(auth.path("userId").isMissingNode() || auth.path("userId").isNull());
        Map<String, Object> pre = new LinkedHashMap<>();
        pre.put("code", code);
        // Pre-registration stores the unionId in user_pre_reg against a temporary id.
        long tempUserId = postJson("/user/public/pre/wechat/register", pre).at("/result/tempUserId").asLong();
        assertEquals("unionid-" + code, jdbc.queryForObject("SELECT identify_value FROM user_pre_reg WHERE id = ?", String.class, tempUserId));

        Map<String, Object> login = new LinkedHashMap<>();
        login.put("openId", auth.get("openId").asText());
        login.put("unionId", auth.get("unionId").asText());
        login.put("platform", 1);
        login.put("curVer", "2.0.0");
        login.put("regChannel", "test");
        // Before any phone is bound, WeChat login answers with loginCode 10001 instead of a user.
        assertEquals(10001, postJson("/user/login/wechat", login).at("/result/loginCode").asInt());

        String phone = uniquePhone();
        smsFacadeService.sendSmsCode(phone, SmsTempEnum.LOGIN, uniqueIp());
        // The bind request copies the login fields and adds phone, code and profile values, so the
        // same openId and unionId are tied to the new user.
        Map<String, Object> bind = new LinkedHashMap<>(login);
        bind.put("phone", phone);
        bind.put("code", smsFacadeService.getCode(phone, SmsTempEnum.LOGIN));
        bind.put("nickName", "微信昵称");
        bind.put("headImg", auth.get("headImg").asText());
        JsonNode bound = postJson("/user/login/wechat/bind/mobile", bind);
        long userId = bound.at("/result/userId").asLong();
        assertTrue(bound.at("/result/token").asText().length() > 10, bound.toString());
        // The new user is expected to have exactly two auth rows after the binding login.
        assertEquals(2, auths(userId));

        // A second WeChat login with the same body now returns the bound user, and the info route
        // also resolves the code to that user.
        JsonNode again = postJson("/user/login/wechat", login);
        assertEquals(userId, again.at("/result/userId").asLong(), again.toString());
        assertEquals(userId, getJson("/user/public/info/wechat", "code", code).at("/result/userId").asLong());
        assertEquals(phone, getJson("/user/public/phone", "userId", "" + userId).get("result").asText());
    }

    /**
     * WeChat plus the carrier's one-key token creates the phone user with both WeChat auths. The share-page register
     * leaves the user inactive.
     */
    @Test
    void oneKeyBindingLoginAndSharePageRegister() throws Exception {
        String phone = uniquePhone();
        Map<String, Object> p = new LinkedHashMap<>();
        // The token embeds the phone, so the created user is expected to carry that phone.
        p.put("token", "tk" + phone);
        p.put("openId", "o" + phone);
        p.put("unionId", "u" + phone);
        p.put("nickName", "n");
        p.put("headImg", "http://localhost:1/none.png");
        p.put("platform", 1);
        p.put("regChannel", "test");
        p.put("curVer", "2.0.0");
        long userId = postJson("/user/login/wechat/bind/onekey", p).at("/result/userId").asLong();
        assertEquals(phone, jdbc.queryForObject("SELECT phoneno FROM user_info WHERE id = ?", String.class, userId));
        assertEquals(2, auths(userId));

        String other = uniquePhone();
        smsFacadeService.sendSmsCode(other, SmsTempEnum.LOGIN, uniqueIp());
        Map<String, Object> reg = new LinkedHashMap<>();
        reg.put("phone", other);
        reg.put("code", smsFacadeService.getCode(other, SmsTempEnum.LOGIN));
        // The share-page route's answer is not read; only the stored status 2 of the phone's row
        // is checked.
        reg.put("regChannel", "h5");
        postJson("/user/public/register/sms", reg);
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT status FROM user_info WHERE phoneno = ?", Integer.class, other));
    }

    /** A logged-in user binds WeChat and Taobao; a WeChat account already bound elsewhere is refused. */
    @Test
    void bindWechatAndTaobao() throws Exception {
        long userId = newUser();
        Map<String, Object> wechat = new LinkedHashMap<>();
        wechat.put("userId", userId);
        wechat.put("openId", "bo" + userId);
        wechat.put("unionId", "bu" + userId);
        wechat.put("nickName", "微信");
        wechat.put("headImg", "http://localhost:1/none.png");
        assertTrue(postJson("/user/info/bind/wechat", wechat).at("/result").asBoolean());
        // The unionId is stored as the token of the WECHAT_APP_UID auth.
        assertEquals("bu" + userId, jdbc.queryForObject("SELECT token FROM user_auth WHERE user_id = ? AND auth_type = 'WECHAT_APP_UID'", String.class, userId));
        // Binding the same openId and unionId to another new user must not answer true;
        // asBoolean(false) turns a missing result into false.
        wechat.put("userId", newUser());
        assertFalse(postJson("/user/info/bind/wechat", wechat).at("/result").asBoolean(false));

        Map<String, Object> taobao = new LinkedHashMap<>();
        taobao.put("userId", userId);
        taobao.put("openId", "to" + userId);
        taobao.put("openSid", "ts" + userId);
        taobao.put("nick", "淘宝昵称");
        taobao.put("avatarUrl", "http://localhost:1/none.png");
        assertTrue(postJson("/user/info/bind/taobao", taobao).at("/result").asBoolean());
        assertEquals("淘宝昵称", jdbc.queryForObject("SELECT taobao FROM user_info WHERE id = ?", String.class, userId));
        // The Taobao binding raises the user's auth count to four, and the Taobao nick is stored
        // in user_info.taobao.
        assertEquals(4, auths(userId));
    }

    /**
     * A muted user on the device of a normal user is closed and his auths move to the normal user; one
     * with no taobao, wechat or tbk values (made by a device report) is closed too.
     */
    @Test
    void mutedUserIsMergedIntoTheNormalUserOfHisDevice() throws Exception {
        long normal = newUser();
        long muted = uniqueUserId();
        // The muted user's id doubles as the device value, so the normal user's equipment matches
        // it.
        long device = muted;
        jdbc.update("UPDATE user_info SET equipment = ?, claimed_packet = 1 WHERE id = ?", device, normal);
        // The muted row has status 3, the shared device and a tbk relation id that is expected to
        // move to the normal user.
        jdbc.update("INSERT INTO user_info (id, status, vip, equipment, tbk_relation_id, create_time) VALUES (?, 3, 0, ?, ?, NOW())", muted, device, "r" + muted);
        jdbc.update("INSERT INTO user_auth (user_id, auth_type, token, create_time) VALUES (?, 'TAOBAO_OPENID', ?, NOW())", muted, "m" + muted);
        // This second muted user has no tbk, taobao or wechat values; its device value is given to
        // another new normal user.
        long bare = uniqueUserId();
        jdbc.update("UPDATE user_info SET equipment = ? WHERE id = ?", bare, newUser());
        jdbc.update("INSERT INTO user_info (id, status, vip, equipment, create_time) VALUES (?, 3, 0, ?, NOW())", bare, bare);
        // One call repairs both muted users, after which each is at status -1.
        mockMvc.perform(get("/user/public/fix/mute")).andExpect(jsonPath("$.result").value(true));
        assertEquals(Integer.valueOf(-1), jdbc.queryForObject("SELECT status FROM user_info WHERE id = ?", Integer.class, muted));
        assertEquals(Integer.valueOf(-1), jdbc.queryForObject("SELECT status FROM user_info WHERE id = ?", Integer.class, bare));
        assertEquals("r" + muted, jdbc.queryForObject("SELECT tbk_relation_id FROM user_info WHERE id = ?", String.class, normal));
        // newUser creates no auth rows, so the single auth now held by the normal user is the
        // TAOBAO_OPENID moved from the muted user.
        assertEquals(1, auths(normal));
        // the merge leaves the normal user's newbie pack claimed
        assertEquals(Boolean.TRUE, jdbc.queryForObject("SELECT claimed_packet FROM user_info WHERE id = ?", Boolean.class, normal));
    }
}
