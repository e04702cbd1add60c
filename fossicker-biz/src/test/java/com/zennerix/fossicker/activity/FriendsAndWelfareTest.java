/*
 * Checks the friends area and the newbie welfare through MockMvc, and the invite-relation facade
 * by direct calls. An inviter bound over HTTP is followed through the invited user's INPUT_INVITE
 * task, the inviter's new-version invite count, and the friends total, progress, list and flow
 * pages. The facade test writes VIP earnings and the invite type onto the relation and reads the
 * row back. The newbie test checks the send-once rule through the final balance. Each test makes
 * fresh users, so counts such as friendNum start from zero.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.activity.facade.enums.InviteTypeEnum;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** Friends overview and earnings after an inviter is bound; the VIP rewards booked by the user area; the newbie gold sent once. */
class FriendsAndWelfareTest extends ActivityAreaTest {

    @Autowired
    private InviteRelationFacadeService inviteRelationFacadeService;

    /**
     * Builds a phone of 139 plus the id's low 8 digits, zero-padded; id 1234 gives 13900001234.
     * Also adds an account with state 1 and no gold given.
     */
    private long newUser() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, status, vip, create_time, modify_time) VALUES (?, ?, ?, 1, 0, NOW(), NOW())",
                userId, "u" + userId, String.format("139%08d", userId % 100_000_000L));
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    @Test
    void bindingAnInviterCompletesTheInviteTaskAndShowsInTheFriendsPages() throws Exception {
        long inviter = newUser();
        long invited = newUser();
        // Hand-built bind body; curVer travels with the request.
        String bind = "{\"userId\":" + invited + ",\"inviteUserId\":" + inviter + ",\"curVer\":\"2.3.0\"}";
        assertTrue(result(mockMvc.perform(post("/activity/invite/bind").contentType(MediaType.APPLICATION_JSON).content(bind))).asBoolean());
        // Status 1 on the invited user's INPUT_INVITE task shows the bind completed it.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM activity_user_task WHERE user_id = ? AND task_code = 'INPUT_INVITE'",
                Integer.class, invited));
        // a bind from a new app version counts for the inviter
        assertEquals(1, inviteRelationFacadeService.getNewVersionSuccessInviteNum(inviter));
        // The invited user has invited nobody, so their count stays 0.
        assertEquals(0, inviteRelationFacadeService.getNewVersionSuccessInviteNum(invited));

        String id = String.valueOf(inviter);
        JsonNode total = result(mockMvc.perform(get("/activity/friends/total").param("userId", id)));
        assertEquals(1, total.get("friendNum").asInt());
        JsonNode progress = result(mockMvc.perform(get("/activity/friends/invitation/info").param("userId", id)));
        assertEquals(invited, progress.get("userProcessInfo").get(0).get("userId").asLong());
        JsonNode list = result(mockMvc.perform(get("/activity/friends/list").param("userId", id).param("pageNum", "1").param("pageSize", "10")));
        assertEquals(1, list.get("total").asInt());
        assertEquals(invited, list.get("list").get(0).get("userId").asLong());
        assertTrue(list.get("list").get(0).get("inviteSuccessFlag").asBoolean());

        // Gold flow is split into tables by user id modulo 10, so inviter 12345 writes to
        // user_gold_flow_5. relation_id holds the invited user, which lets the page filtered by
        // invitedUserId find the row.
        jdbc.update("INSERT INTO user_gold_flow_" + (inviter % 10) + " (user_id, amount, type, relation_id, remark, create_time) "
                + "VALUES (?, 40, 'FRIENDS_GOLD_SHARE', ?, 'f', NOW())", inviter, invited);
        JsonNode gold = result(mockMvc.perform(get("/activity/friends/gold/flow").param("userId", id)
                .param("invitedUserId", String.valueOf(invited)).param("pageNum", "1").param("pageSize", "10")));
        assertEquals(40, gold.get(0).get("amount").asInt());
        // No cash flow was written for this pair, so the cash page comes back empty.
        assertEquals(0, result(mockMvc.perform(get("/activity/friends/cash/flow").param("userId", id)
                .param("invitedUserId", String.valueOf(invited)).param("pageNum", "1").param("pageSize", "10"))).size());
    }

    @Test
    void vipRewardsAndTheInviteTypeAreBookedOnTheRelation() {
        long inviter = newUser();
        long invited = newUser();
        // The bind must succeed first, because each update below targets the inviter–invited
        // relation.
        assertTrue(inviteRelationFacadeService.bindSuccessRelation(invited, inviter, "2.0.0"));
        inviteRelationFacadeService.updateRewardVip(inviter, invited, new BigDecimal("2.5"));
        inviteRelationFacadeService.updateGoldRewardVip(inviter, invited, 300);
        inviteRelationFacadeService.updateInviteType(inviter, invited, InviteTypeEnum.VIP_ZERO_COMMODITY);
        // Looked up by invited_id alone; the invited user is fresh, so only one row matches.
        Map<String, Object> row = jdbc.queryForMap("SELECT invite_earning, gold_earnings, invite_type FROM user_invite_relation WHERE invited_id = ?", invited);
        // compareTo ignores scale, so a stored 2.50 still equals 2.5.
        assertEquals(0, new BigDecimal("2.5").compareTo((BigDecimal) row.get("invite_earning")));
        // Read through Number because the driver's integer type for the column may vary.
        assertEquals(300, ((Number) row.get("gold_earnings")).intValue());
        assertEquals("VIP_ZERO_COMMODITY", row.get("invite_type"));
    }

    @Test
    void theNewbieGoldIsSentOnce() throws Exception {
        long userId = newUser();
        String id = String.valueOf(userId);
        // False before any send.
        assertFalse(result(mockMvc.perform(get("/1/activity/newbie/welfare/isSendGold").param("userId", id))).asBoolean());
        assertTrue(result(mockMvc.perform(get("/1/activity/newbie/welfare/sendGold").param("userId", id))).asBoolean());
        assertTrue(result(mockMvc.perform(get("/1/activity/newbie/welfare/isSendGold").param("userId", id))).asBoolean());
        // The second send is refused with 400, and the balance of 88000 shows the gold was paid
        // once.
        assertEquals(400, json(mockMvc.perform(get("/1/activity/newbie/welfare/sendGold").param("userId", id))).get("code").asInt());
        assertEquals(88000L, jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, userId));
    }
}
