/*
 * Declares invite-relation operations for other modules, all keyed by user ids. They cover
 * counting and removing successful invitations, binding an invitee to an inviter with the client
 * version, recording cash or gold rewards per invitee, and completing or retyping an invitation.
 * Results return as Integer, Boolean or Message, which callers must check.
 */
package com.zennerix.fossicker.activity.facade;

import com.zennerix.fossicker.activity.facade.enums.InviteTypeEnum;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;

/**
 * 邀请关系对外服务
 */
public interface InviteRelationFacadeService {

    Integer getSuccessInvitationInfo(Long userId);

    Boolean removeSuccessInvitation(Long userId);

    /**
     * 绑定邀请关系
     *
     * @param userId     被邀请用户ID
     * @param bindUserId 邀请人ID
     * @param currVer    当前版本
     */
    Boolean bindSuccessRelation(Long userId, Long bindUserId, String currVer);

    Boolean updateRewardVip(Long userId, Long invitedUserId, BigDecimal rewardAmt);

    Boolean updateGoldRewardVip(Long userId, Long invitedUserId, Integer goldAmt);

    Message inviteFinalSuccess(Long superId, Long userId);

    Message updateInviteType(Long userId, Long invitedUserId, InviteTypeEnum inviteTypeEnum);

    Integer getNewVersionSuccessInviteNum(Long userId);
}
