/*
 * Tests the temporary-activity endpoints end to end: the newbie pack and its claimedPacket flag,
 * the treasure box and its next open time, the login reward, and the home pop-up that offers that
 * reward. Users come either from direct inserts or from a real SMS login, which can also log in
 * onto a muted device user's id. Redis entries are set or removed where the tested code reads
 * them, so the box can reopen without waiting and pop-up caches hold no earlier rules. The pop-up
 * test deletes its rows and caches in finally.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.facade.ActivityFacadeService;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.base.constant.PopUpRedisConstant;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/** Activity flags at app start, the daily treasure box, the login reward and its home pop-up. */
class TemporaryActivityTest extends ActivityAreaTest {

    @Autowired
    private ActivityFacadeService activityFacadeService;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private SmsFacadeService smsFacadeService;

    /**
     * Creates the user_info and user_account rows that gold rewards credit and gold reads.
     */
    private long newUser() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) "
                + "VALUES (?, 'u', 1, 0, NOW(), NOW())", userId);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    private long gold(long userId) {
        return jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, userId);
    }

    /**
     * Every call sends only {"userId": id} as its JSON body.
     */
    private ResultActions postUser(String url, long userId) throws Exception {
        return mockMvc.perform(post(url)
                .contentType(MediaType.APPLICATION_JSON).content("{\"userId\":" + userId + "}"));
    }

    /** A user registered by an SMS login; with a muted user's id, that user logs in on its device. */
    private long smsLogin(String mutedUserId) throws Exception {
        // Builds an 11-digit number from 13 and the last nine digits of uniqueId, zero padded;
        // uniqueId 1234 gives 13000001234.
        String phone = "13" + String.format("%09d", uniqueId() % 1_000_000_000L);
        // The address passed is built from the phone's digits 7–8 and 9–10, so 13000001234 sends
        // from 10.9.12.34.
        smsFacadeService.sendSmsCode(phone, SmsTempEnum.LOGIN, "10.9." + phone.substring(7, 9) + "." + phone.substring(9));
        // getCode reads back the code just sent, so the login carries a matching code. userId is
        // added only when a muted user is given.
        String body = "{\"phone\":\"" + phone + "\",\"code\":\"" + smsFacadeService.getCode(phone, SmsTempEnum.LOGIN)
                + "\",\"platform\":1,\"curVer\":\"2.0.0\"" + (mutedUserId == null ? "" : ",\"userId\":" + mutedUserId) + "}";
        return result(mockMvc.perform(post("/user/login/sms").contentType(MediaType.APPLICATION_JSON).content(body))).get("userId").asLong();
    }

    private void newbiePackIsPaidOnce(long userId) throws Exception {
        // Before any claim the flag is false. The pack then pays exactly 1 gold, and the flag
        // turns true.
        assertFalse(result(postUser("/activity/temporary/activities", userId)).get("claimedPacket").asBoolean());
        assertEquals(1, result(postUser("/activity/task/newUserRedPacket", userId)).get("goldNum").asInt());
        assertEquals(1, gold(userId));
        assertTrue(result(postUser("/activity/temporary/activities", userId)).get("claimedPacket").asBoolean());
        // a later profile edit leaves the pack claimed
        postUser("/user/info/edit", userId);
        // After a profile edit, a second claim still pays 0, and the balance stays at 1.
        assertEquals(0, result(postUser("/activity/task/newUserRedPacket", userId)).get("goldNum").asInt());
        assertEquals(1, gold(userId));
    }

    @Test
    void theNewbiePackIsPaidOnceToARegisteredUserAndToALoggedInMutedUser() throws Exception {
        newbiePackIsPaidOnce(smsLogin(null));
        // Reporting a new androidId returns a muted user. The SMS login that follows must keep
        // that same id and pay the pack to it once.
        String muted = result(mockMvc.perform(post("/base/equipment/muted/report").contentType(MediaType.APPLICATION_JSON)
                .content("{\"androidId\":\"a" + unique() + "\",\"platform\":1,\"curVer\":\"2.0.0\"}"))).get("userId").asText();
        long userId = smsLogin(muted);
        assertEquals(Long.parseLong(muted), userId);
        newbiePackIsPaidOnce(userId);
    }

    @Test
    void treasureBoxOpensOnceUntilTheNextOpenTime() throws Exception {
        // Seeds FINISH_VIEW only if no row has that code, so repeated runs share one row.
        jdbc.update("INSERT INTO activity_task (task_code, title, enable, reward, `type`) SELECT 'FINISH_VIEW', '完成浏览商品10S', 1, 50, '1' "
                + "FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM activity_task WHERE task_code = 'FINISH_VIEW')");
        long userId = newUser();
        // A user who has not opened the box yet sees status 0.
        assertEquals(0, result(mockMvc.perform(get("/activity/temporary/treasureBox").param("userId", "" + userId))).get("status").asInt());

        JsonNode opened = result(postUser("/activity/temporary/treasureBox/open", userId));
        assertEquals(1, opened.get("openStatus").asInt());
        long reward = opened.get("rewardNum").asLong();
        assertTrue(reward > 0);
        // Opening pays a positive reward and credits exactly that amount.
        assertEquals(reward, gold(userId));

        JsonNode box = result(mockMvc.perform(get("/activity/temporary/treasureBox").param("userId", "" + userId)));
        // After opening, the box shows status 1 with a next open time, and a second open returns 0
        // without paying.
        assertEquals(1, box.get("status").asInt());
        assertFalse(box.get("nextOpenTime").isNull());
        assertEquals(0, result(postUser("/activity/temporary/treasureBox/open", userId)).get("openStatus").asInt());
        assertEquals(reward, gold(userId));

        // once the next open time has come, the box opens again
        redisStringAdapter.set(ActivityRedisKey.TREASURE_BOX_CACHE.copy().appendKey(userId), System.currentTimeMillis() - 1000, 60L);
        assertEquals(1, result(postUser("/activity/temporary/treasureBox/open", userId)).get("openStatus").asInt());
        assertEquals(2 * reward, gold(userId));
    }

    @Test
    void loginRewardIsPaidOnceAndThenShownAsGot() throws Exception {
        long userId = newUser();
        assertFalse(activityFacadeService.loginRewardInfo(userId).getGot());

        // The first claim returns true, and the info then reports got along with the reward that
        // was credited.
        assertTrue(result(postUser("/1/activity/temporary/login/reward", userId)).asBoolean());
        long reward = activityFacadeService.loginRewardInfo(userId).getReward().longValue();
        assertEquals(reward, gold(userId));
        assertTrue(activityFacadeService.loginRewardInfo(userId).getGot());

        // json reads the whole response, not just the result, so the repeat claim's error code 400
        // can be checked. The balance stays unchanged.
        JsonNode again = json(postUser("/1/activity/temporary/login/reward", userId));
        assertEquals(400, again.get("code").asInt());
        assertEquals(reward, gold(userId));
    }

    @Test
    void homePopUpOffersTheLoginRewardUntilItIsGot() throws Exception {
        long userId = newUser();
        // The position is 100 plus nanoTime % 28, so it falls between 100 and 127 when nanoTime is
        // positive. Any live rule there is soft-deleted first.
        int position = 100 + (int) (System.nanoTime() % 28);
        jdbc.update("UPDATE common_pop_up_windows_rule SET delete_flag = 1 WHERE position = ?", position);
        jdbc.update("INSERT INTO common_pop_up_windows_rule (name, user_type, login_type, position, audit_hide, platform) VALUES ('login', 0, 0, ?, 0, 0)", position);
        // MAX(id) picks the rule just inserted at this position; the material below is found the
        // same way, by its name.
        Long ruleId = jdbc.queryForObject("SELECT MAX(id) FROM common_pop_up_windows_rule WHERE position = ?", Long.class, position);
        jdbc.update("INSERT INTO common_pop_up_windows_material (name, img_url, jump_url) VALUES (?, 'l.png', 'http://jump/login')", "login-" + ruleId);
        Long materialId = jdbc.queryForObject("SELECT MAX(id) FROM common_pop_up_windows_material WHERE name = ?", Long.class, "login-" + ruleId);
        // type 19: the home login-reward pop-up
        jdbc.update("INSERT INTO common_pop_up_windows (name, type, category, rule_id, material_id, t_order, start_time, end_time) "
                + "VALUES ('login', 19, 3, ?, ?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", ruleId, materialId);
        // Removing the cached entry for this position makes the pop-up call read the new rule.
        redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
        try {
            JsonNode popUps = popUps(position, userId);
            // Exactly one pop-up is offered. Its ext field is a JSON string whose reward is 100.
            assertEquals(1, popUps.size());
            assertEquals(100, objectMapper.readTree(popUps.get(0).get("ext").asText()).get("reward").asInt());

            postUser("/1/activity/temporary/login/reward", userId);
            // Once the login reward is claimed, the same position offers no pop-up.
            assertEquals(0, popUps(position, userId).size());
        } finally {
            // Cleanup runs even if an assertion fails. It deletes the window, rule and material,
            // then clears the position cache and this user's pop-up cache.
            jdbc.update("DELETE FROM common_pop_up_windows WHERE rule_id = ?", ruleId);
            jdbc.update("DELETE FROM common_pop_up_windows_rule WHERE id = ?", ruleId);
            jdbc.update("DELETE FROM common_pop_up_windows_material WHERE id = ?", materialId);
            redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
            redisHashMapAdapter.remove(PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey(String.valueOf(userId)));
        }
    }

    /**
     * A new devcId on every call keeps the request from matching any earlier device.
     */
    private JsonNode popUps(int position, long userId) throws Exception {
        return result(mockMvc.perform(get("/base/popUpWindows").param("position", String.valueOf(position))
                .param("platform", "1").param("userId", "" + userId).param("devcId", unique())));
    }
}
