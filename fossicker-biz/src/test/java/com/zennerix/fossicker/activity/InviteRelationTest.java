/*
 * Tests InviteRelationService directly against the database. It binds an inviter, refuses a second
 * one, lists the inviter's friends and their count, then sets the remind flag and resets it with
 * initRemindStatus. The reset is awaited by polling, since the test does not treat it as done when
 * the call returns.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.activity.model.vo.UserInvitedVo;
import com.zennerix.fossicker.activity.service.invite.InviteRelationService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Invite relations: one bound inviter per invited user, the inviter's friend list, and the remind flags reset. */
class InviteRelationTest extends ActivityAreaTest {

    @Autowired
    private InviteRelationService inviteRelationService;

    /**
     * Phone is 138 plus the id modulo 10^8 without padding, so a short id gives a shorter number.
     * No account row is made.
     */
    private long newUser() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, phoneno, status, vip, create_time, modify_time) "
                + "VALUES (?, ?, ?, 1, 0, NOW(), NOW())", userId, "u" + userId, "138" + (userId % 100_000_000L));
        return userId;
    }

    @Test
    void boundFriendIsListedRemindedAndReset() throws Exception {
        long inviter = newUser();
        long invited = newUser();

        assertFalse(inviteRelationService.hasInviteRelation(invited));
        assertTrue(inviteRelationService.bindRelation(invited, inviter));
        assertTrue(inviteRelationService.hasInviteRelation(invited));
        // a second inviter is refused
        assertFalse(inviteRelationService.bindRelation(invited, newUser()));

        List<UserInvitedVo> friends = inviteRelationService.getInvitedList(inviter);
        assertEquals(1, friends.size());
        assertEquals(invited, friends.get(0).getUserId());
        // 0 before any reminder has been sent.
        assertEquals(0, friends.get(0).getRemindStatus());
        assertEquals(1, inviteRelationService.getFriendsNum(inviter));

        // The reminder sets the friend's flag to 1, which the next listing shows.
        assertTrue(inviteRelationService.updateRemind(inviter, invited));
        assertEquals(1, inviteRelationService.getInvitedList(inviter).get(0).getRemindStatus());

        inviteRelationService.initRemindStatus();
        Integer status = 1;
        // Polls up to 50 times at 100 ms, about 5 seconds, until the flag reads 0; the assert
        // fails if it never does.
        for (int i = 0; i < 50 && status != 0; i++) {
            Thread.sleep(100);
            status = inviteRelationService.getInvitedList(inviter).get(0).getRemindStatus();
        }
        assertEquals(0, status);
    }
}
