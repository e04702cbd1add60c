package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/** Friends overview and earnings after an inviter is bound; the newbie gold sent once. */
class FriendsAndWelfareTest extends ActivityAreaTest {

    private long newUser() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, status, vip, create_time, modify_time) VALUES (?, ?, ?, 1, 0, NOW(), NOW())",
                userId, "u" + userId, "139" + (userId % 100_000_000L));
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    @Test
    void bindingAnInviterCompletesTheInviteTaskAndShowsInTheFriendsPages() throws Exception {
        long inviter = newUser();
        long invited = newUser();
        String bind = "{\"userId\":" + invited + ",\"inviteUserId\":" + inviter + ",\"curVer\":\"2.3.0\"}";
        assertTrue(result(mockMvc.perform(post("/activity/invite/bind").contentType(MediaType.APPLICATION_JSON).content(bind))).asBoolean());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM activity_user_task WHERE user_id = ? AND task_code = 'INPUT_INVITE'",
                Integer.class, invited));

        String id = String.valueOf(inviter);
        JsonNode total = result(mockMvc.perform(get("/activity/friends/total").param("userId", id)));
        assertEquals(1, total.get("friendNum").asInt());
        JsonNode progress = result(mockMvc.perform(get("/activity/friends/invitation/info").param("userId", id)));
        assertEquals(invited, progress.get("userProcessInfo").get(0).get("userId").asLong());
        JsonNode list = result(mockMvc.perform(get("/activity/friends/list").param("userId", id).param("pageNum", "1").param("pageSize", "10")));
        assertEquals(1, list.get("total").asInt());
        assertEquals(invited, list.get("list").get(0).get("userId").asLong());
        assertTrue(list.get("list").get(0).get("inviteSuccessFlag").asBoolean());

        jdbc.update("INSERT INTO user_gold_flow_" + (inviter % 10) + " (user_id, amount, type, relation_id, remark, create_time) "
                + "VALUES (?, 40, 'FRIENDS_GOLD_SHARE', ?, 'f', NOW())", inviter, invited);
        JsonNode gold = result(mockMvc.perform(get("/activity/friends/gold/flow").param("userId", id)
                .param("invitedUserId", String.valueOf(invited)).param("pageNum", "1").param("pageSize", "10")));
        assertEquals(40, gold.get(0).get("amount").asInt());
        assertEquals(0, result(mockMvc.perform(get("/activity/friends/cash/flow").param("userId", id)
                .param("invitedUserId", String.valueOf(invited)).param("pageNum", "1").param("pageSize", "10"))).size());
    }

    @Test
    void theNewbieGoldIsSentOnce() throws Exception {
        long userId = newUser();
        String id = String.valueOf(userId);
        assertFalse(result(mockMvc.perform(get("/1/activity/newbie/welfare/isSendGold").param("userId", id))).asBoolean());
        assertTrue(result(mockMvc.perform(get("/1/activity/newbie/welfare/sendGold").param("userId", id))).asBoolean());
        assertTrue(result(mockMvc.perform(get("/1/activity/newbie/welfare/isSendGold").param("userId", id))).asBoolean());
        assertEquals(400, json(mockMvc.perform(get("/1/activity/newbie/welfare/sendGold").param("userId", id))).get("code").asInt());
        assertEquals(88000L, jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, userId));
    }
}
