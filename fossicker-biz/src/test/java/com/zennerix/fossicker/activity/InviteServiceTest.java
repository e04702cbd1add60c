/*
 * Seeds users through the jdbc template inherited from ActivityAreaTest, then drives the invite
 * logic three ways: the facade directly, the invite service directly, and the HTTP check endpoint
 * through mockMvc. Each test reads the written rows or the JSON answer back to check the stored
 * status or the answer. User ids come from uniqueId() and phone numbers are built from those ids,
 * so each test works on its own rows in shared tables.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.activity.facade.InviteFacadeService;
import com.zennerix.fossicker.activity.model.param.BindInviteListParam;
import com.zennerix.fossicker.activity.service.invite.InviteService;
import com.zennerix.newidea.component.vo.Message;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import org.springframework.beans.factory.annotation.Autowired;

/** The invite service: a relation made from a registered phone, and an SMS invitation sent once per address-book number. */
class InviteServiceTest extends ActivityAreaTest {

    @Autowired
    private InviteFacadeService inviteFacadeService;

    @Autowired
    private InviteService inviteService;

    @Test
    void phoneRelationIsPendingAndSingle() {
        long inviter = uniqueId();
        long invited = uniqueId() + 1;
        // Builds an eleven-digit phone from the last eight digits of the id: id 1234567890123
        // gives remainder 67890123 and phone 13767890123.
        String phone = "137" + (invited % 100_000_000L);
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, status, vip, create_time, modify_time) "
                + "VALUES (?, 'f', ?, 1, 0, NOW(), NOW())", invited, phone);

        // A null inviter is refused with false, before any relation row is checked below.
        assertFalse(inviteFacadeService.addRelationBySms(null, phone));
        assertTrue(inviteFacadeService.addRelationBySms(inviter, phone));
        // Status 0 is the value the new relation row is stored with, the pending state the test
        // name refers to.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject(
                "SELECT status FROM user_invite_relation WHERE user_id = ? AND invited_id = ?", Integer.class, inviter, invited));
        // one inviter per invited user
        assertFalse(inviteFacadeService.addRelationBySms(inviter + 1, phone));
        // no cash reward yet
        assertNull(inviteFacadeService.getFirstSuccessCashInviteRelationInfo(inviter));
    }

    @Test
    void addressBookNumberIsInvitedOnce() {
        long userId = uniqueId();
        String phone = "136" + (userId % 100_000_000L);
        BindInviteListParam param = new BindInviteListParam();
        param.setUserId(userId);
        param.setPhone(phone);

        // The first call writes an address-list row with status 1; the repeat below reports
        // failure through its Message instead of throwing.
        inviteService.invite(param);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject(
                "SELECT status FROM user_address_list WHERE user_id = ? AND phone = ?", Integer.class, userId, phone));
        Message again = inviteService.invite(param);
        assertFalse(again.isSuccess());
    }

    @Test
    void inviteCodeIsCheckedOverHttp() throws Exception {
        long inviter = uniqueId();
        long invited = inviter + 7;
        // The invite code is C followed by the inviter id in upper-case base 36, so inviter 35
        // gets code CZ.
        String code = "C" + Long.toString(inviter, 36).toUpperCase();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, invite_code, create_time, modify_time) "
                + "VALUES (?, 'boss', 1, 0, ?, NOW(), NOW())", inviter, code);
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) "
                + "VALUES (?, 'f', 1, 0, NOW(), NOW())", invited);

        // The request body is built by concatenation, so the keys userId and inputCode must match
        // the request fields of the check endpoint.
        String ok = "{\"userId\":" + invited + ",\"inputCode\":\"" + code + "\"}";
        com.fasterxml.jackson.databind.JsonNode result = result(mockMvc.perform(post("/activity/invite/check")
                .contentType(MediaType.APPLICATION_JSON).content(ok)));
        assertTrue(result.get("success").asBoolean(), result.toString());
        // A successful check answers with the id of the user who owns the entered code.
        assertEquals(inviter, result.get("userId").asLong());

        // The inviter entering their own code is answered with success false.
        String self = "{\"userId\":" + inviter + ",\"inputCode\":\"" + code + "\"}";
        assertFalse(result(mockMvc.perform(post("/activity/invite/check")
                .contentType(MediaType.APPLICATION_JSON).content(self))).get("success").asBoolean());
    }
}
