/*
 * Implements the invite relation facade by forwarding each call, with its arguments unchanged, to
 * InviteRelationService and returning that service's result as is. The class keeps no state of its
 * own and adds no checks, so behaviour on null or duplicate input is whatever the service does.
 */
package com.zennerix.fossicker.activity.service.invite.impl;

import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.activity.facade.enums.InviteTypeEnum;
import com.zennerix.fossicker.activity.service.invite.InviteRelationService;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class InviteRelationFacadeServiceImpl implements InviteRelationFacadeService {

    @Autowired
    @Lazy
    private InviteRelationService inviteRelationService;

    @Override
    public Integer getSuccessInvitationInfo(Long userId) {
        return inviteRelationService.getSuccessInvitationInfo(userId);
    }

    @Override
    public Boolean removeSuccessInvitation(Long userId) {
        return inviteRelationService.removeSuccessInvitation(userId);
    }

    @Override
    public Boolean bindSuccessRelation(Long userId, Long bindUserId,String currVer) {
        return inviteRelationService.bindSuccessRelation(userId,bindUserId,currVer);
    }

    @Override
    public Boolean updateRewardVip(Long userId, Long invitedUserId, BigDecimal rewardAmt) {
        return inviteRelationService.updateRewardVip(userId,invitedUserId,rewardAmt);
    }

    @Override
    public Boolean updateGoldRewardVip(Long userId, Long invitedUserId, Integer goldAmt) {
        return inviteRelationService.updateGoldRewardVip(userId,invitedUserId,goldAmt);
    }

    @Override
    public Message inviteFinalSuccess(Long superId, Long userId) {
        return inviteRelationService.inviteFinalSuccess(superId,userId);
    }

    @Override
    public Message updateInviteType(Long userId, Long invitedUserId, InviteTypeEnum inviteTypeEnum) {
        return inviteRelationService.updateInviteType(userId,invitedUserId, inviteTypeEnum);
    }

    @Override
    public Integer getNewVersionSuccessInviteNum(Long userId) {
        return inviteRelationService.getNewVersionSuccessInviteNum(userId);
    }
}
