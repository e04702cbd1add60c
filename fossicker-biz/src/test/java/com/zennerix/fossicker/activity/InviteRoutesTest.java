/*
 * Covers the invite HTTP routes through MockMvc, with rows inserted by JDBC. user() makes a VIP
 * with an account, an invite code and an optional superior, and relation() adds an unfinished
 * relation between two such users. Outcomes are read from responses and from the sms,
 * user_invite_relation and user_cash_flow tables, with sms() counting texts per phone and
 * template. The nightly remind reset is run by calling ActivityTimer's initRemindStatus
 * reflectively and polling until the flag clears. Expected amounts come from InviteConfig and
 * TaskConfig, so the assertions follow the configured rewards.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.config.InviteConfig;
import com.zennerix.fossicker.activity.config.TaskConfig;
import com.zennerix.fossicker.activity.timer.ActivityTimer;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The invite routes: my invite code, the friends list and reminders, the address book and SMS invitations,
 * the invite page data, and the ops routes that complete and reward relations.
 */
class InviteRoutesTest extends ActivityAreaTest {

    @Autowired
    private InviteConfig inviteConfig;
    @Autowired
    private TaskConfig taskConfig;
    @Autowired
    private ActivityTimer activityTimer;

    /**
     * 135 plus the id's low 8 digits, zero-padded; id 7 gives 13500000007. The same value is used
     * to insert a user and to find that user's texts.
     */
    private static String phone(long userId) {
        return String.format("135%08d", userId % 100_000_000L);
    }

    /** A VIP user with an account, an invite code and the given superior. */
    private long user(Long superior) {
        long userId = uniqueId();
        // The invite code is K plus the id in base 36, so id 100 gives K2s. superior may be null
        // for a top-level user.
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, invite_code, superior_user_id, status, vip, create_time, modify_time) "
                + "VALUES (?, 'u', ?, ?, ?, 1, 1, NOW(), NOW())", userId, phone(userId), "K" + Long.toString(userId, 36), superior);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    private void relation(long inviter, long invited) {
        // Status 0 and remind_status 0 with invite_version 1: unfinished, not yet reminded, and
        // new-version.
        jdbc.update("INSERT INTO user_invite_relation (user_id, invited_id, invited_phone, status, remind_status, invite_version, create_time) "
                + "VALUES (?, ?, ?, 0, 0, 1, NOW())", inviter, invited, phone(invited));
    }

    private ResultActions postJson(String path, String body) throws Exception {
        return mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Counts texts by phone and exact template name, as stored in the sms table.
     */
    private int sms(String phone, String template) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM sms WHERE phone = ? AND sms_temp = ?", Integer.class, phone, template);
    }

    @Test
    void inviteCodeAndVipStatus() throws Exception {
        long userId = user(null);
        String code = "K" + Long.toString(userId, 36);
        // The plain route returns the code alone. The /1 route returns an object that also carries
        // inviteVipStatus, expected to be 1 for this VIP user.
        assertEquals(code, result(mockMvc.perform(get("/activity/invite/code").param("userId", "" + userId))).asText());
        JsonNode info = result(mockMvc.perform(get("/1/activity/invite/code").param("userId", "" + userId)));
        assertEquals(code, info.get("inviteCode").asText());
        assertEquals(1, info.get("inviteVipStatus").asInt());
    }

    @Test
    void friendsListCountsBrowsesAndARemindIsTextedOnce() throws Exception {
        long inviter = user(null);
        long invited = user(inviter);
        relation(inviter, invited);
        // Two browse rows for the invited user give browseCount 2.
        jdbc.update("INSERT INTO commodity_browse_flow (user_id, goods_id, create_time) VALUES (?, 1, NOW()), (?, 2, NOW())", invited, invited);

        JsonNode list = result(mockMvc.perform(get("/activity/invite/list").param("userId", "" + inviter)));
        assertEquals(1, list.get("inviteCount").asInt());
        // One relation gives a total equal to the configured reward, compared as an integer
        // string.
        assertEquals(String.valueOf(inviteConfig.getReward().intValue()), list.get("totalAmount").asText());
        JsonNode friend = list.get("inviteDtoList").get(0);
        assertEquals(2, friend.get("browseCount").asInt());
        // the first 100 views earn 8 times the view reward
        assertEquals(2 * 8 * taskConfig.getGoodsViewReward().intValue(), friend.get("contributeGold").asInt());
        // Masked as the first 3 digits, four stars, then the digits from index 7; 13500000007
        // shows as 135****0007.
        assertEquals(phone(invited).substring(0, 3) + "****" + phone(invited).substring(7), friend.get("phone").asText());
        assertFalse(friend.get("remind").asBoolean());

        String remind = "{\"userId\":" + inviter + ",\"invitedUserId\":" + invited + "}";
        // The first remind succeeds, writes one text and sets the friend's remind flag.
        assertTrue(result(postJson("/activity/invite/remind", remind)).asBoolean());
        assertEquals(1, sms(phone(invited), "REIMNDER_SMS"));
        assertTrue(result(mockMvc.perform(get("/activity/invite/list").param("userId", "" + inviter)))
                .get("inviteDtoList").get(0).get("remind").asBoolean());
        // once a day: a second remind sends nothing until the nightly reset
        assertFalse(result(postJson("/activity/invite/remind", remind)).asBoolean());
        assertEquals(1, sms(phone(invited), "REIMNDER_SMS"));
        // Called by method name, so renaming that timer method breaks this test. Polling below
        // waits up to about 5 seconds for the flag to read 0.
        ReflectionTestUtils.invokeMethod(activityTimer, "initRemindStatus");
        String status = "SELECT remind_status FROM user_invite_relation WHERE user_id = ? AND invited_id = ?";
        for (int i = 0; i < 50 && jdbc.queryForObject(status, Integer.class, inviter, invited) != 0; i++) {
            Thread.sleep(100);
        }
        // With the flag cleared, a new remind is allowed and writes a second text.
        assertTrue(result(postJson("/activity/invite/remind", remind)).asBoolean());
        assertEquals(2, sms(phone(invited), "REIMNDER_SMS"));
        // not a friend of this user: nothing is sent
        assertFalse(result(postJson("/activity/invite/remind", "{\"userId\":" + invited + ",\"invitedUserId\":" + inviter + "}")).asBoolean());
        // The reversed pair has no relation, so the inviter's phone gets no text.
        assertEquals(0, sms(phone(inviter), "REIMNDER_SMS"));
    }

    @Test
    void uploadedContactIsInvitedByItsEntryOnce() throws Exception {
        long userId = uniqueId();
        // No user_info row exists for either id; the contact is only a name and phone in the
        // upload.
        String contact = phone(userId + 1);
        String upload = "{\"userId\":" + userId + ",\"addPhoneList\":[{\"name\":\"友\",\"phone\":\"" + contact + "\"}]}";
        // The upload answers the stored entries; status 0 means the contact is not yet invited.
        JsonNode entry = result(postJson("/activity/invite/phones", upload)).get(0);
        assertEquals(0, entry.get("status").asInt());

        String invite = "{\"userId\":" + userId + ",\"id\":" + entry.get("id").asLong() + "}";
        JsonNode sent = json(postJson("/activity/invite", invite));
        // The body is the failure message, so a wrong code shows the whole response.
        assertEquals(200, sent.get("code").asInt(), sent.toString());
        assertTrue(sent.get("result").asBoolean());
        assertTrue(jdbc.queryForObject("SELECT content FROM sms WHERE phone = ? AND sms_temp = 'RELATIVE_INVITE'", String.class, contact)
                .contains("ID:" + userId));
        // Uploading the same contact again reports status 1. A second invite of that entry is
        // refused with 400, so one text remains.
        assertEquals(1, result(postJson("/activity/invite/phones", upload)).get(0).get("status").asInt());
        assertEquals(400, json(postJson("/activity/invite", invite)).get("code").asInt());
        assertEquals(1, sms(contact, "RELATIVE_INVITE"));
    }

    @Test
    void invitePageShowsTheTickerAndWhetherAVipFriendPaid() throws Exception {
        // The ticker's first entry is the first configured message.
        assertEquals(inviteConfig.getMessage().get(0), result(mockMvc.perform(get("/activity/invite/scrollBar"))).get(0).asText());
        long userId = user(null);
        String path = "/activity/invite/isGetVipFriendCashReward";
        assertFalse(result(mockMvc.perform(get(path).param("userId", "" + userId))).asBoolean());
        // One FRIENDS_CASH_OBTAIN_VIP cash row for the user turns the answer true.
        jdbc.update("INSERT INTO user_cash_flow (user_id, amount, type, create_time) VALUES (?, 5, 'FRIENDS_CASH_OBTAIN_VIP', NOW())", userId);
        assertTrue(result(mockMvc.perform(get(path).param("userId", "" + userId))).asBoolean());
    }

    @Test
    void opsRoutesCompleteAddAndRewardRelations() throws Exception {
        // rewardRemedy completes the relation of a user who has a superior
        long inviter = user(null);
        long invited = user(inviter);
        relation(inviter, invited);
        // top_user_id points at the inviter as well as superior_user_id.
        jdbc.update("UPDATE user_info SET top_user_id = ? WHERE id = ?", inviter, invited);
        // Takes the user ids as a parameter, answers a success flag, and sets the relation's
        // status to 1.
        assertTrue(result(mockMvc.perform(get("/activity/invite/rewardRemedy").param("userIds", "" + invited))).get("success").asBoolean());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM user_invite_relation WHERE invited_id = ?", Integer.class, invited));

        // a first-level user from before the relation table gets an old-version relation, then its login reward
        long oldInviter = user(null);
        // Only user_info links oldFriend to oldInviter; no relation row is inserted for them.
        long oldFriend = user(oldInviter);
        assertTrue(result(mockMvc.perform(post("/activity/public/relation/old/add"))).asBoolean());
        // invite_version 0 marks the relation that old/add created.
        assertEquals(0, jdbc.queryForObject("SELECT invite_version FROM user_invite_relation WHERE user_id = ? AND invited_id = ?",
                Integer.class, oldInviter, oldFriend));
        assertTrue(result(mockMvc.perform(post("/activity/public/relation/old/reward"))).asBoolean());
        // The reward of 10 is expected both on the relation's invite_earning and as the inviter's
        // USER_LOGIN_INVITE_CASH cash flow.
        BigDecimal reward = new BigDecimal("10");
        assertEquals(0, reward.compareTo(jdbc.queryForObject("SELECT invite_earning FROM user_invite_relation WHERE invited_id = ?",
                BigDecimal.class, oldFriend)));
        assertEquals(0, reward.compareTo(jdbc.queryForObject("SELECT amount FROM user_cash_flow WHERE user_id = ? AND type = 'USER_LOGIN_INVITE_CASH'",
                BigDecimal.class, oldInviter)));
    }
}
