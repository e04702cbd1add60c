/*
 * Declares the invite operations offered to callers: reading a user's invite code and info,
 * checking and binding an invite code, listing and reminding invitees, inviting from a list,
 * scroll-bar text, reward remedy and the VIP-friend check.
 */
package com.zennerix.fossicker.activity.service.invite;

import com.zennerix.fossicker.activity.model.dto.InviteListDto;
import com.zennerix.fossicker.activity.model.dto.InviteResultDTO;
import com.zennerix.fossicker.activity.model.param.BindInviteListParam;
import com.zennerix.fossicker.activity.model.param.BindInviteParam;
import com.zennerix.fossicker.activity.model.param.RemindParam;
import com.zennerix.fossicker.user.facade.dto.InviteInfoDTO;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

public interface InviteService {

    String getInviteCodeByUserId(Long userId);

    InviteInfoDTO getInviteInfoByUserId(Long userId);

    Boolean bindRelation(BindInviteParam param);

    InviteListDto getInvitedList(Long userId);

    Boolean remind(RemindParam param);

    Message invite(BindInviteListParam param);

    List<String> scrollBar();

    /**
     * Takes the same BindInviteParam as bindRelation but returns an InviteResultDTO instead of a
     * plain Boolean.
     */
    InviteResultDTO checkInviteCode(BindInviteParam param);

    /**
     * 补发好友任务中的奖励
     * @param userId
     * @return
     */
    Message rewardRemedy(String userId);

    /**
     * 判断用户好友中是否拥有VIP的人
     * @param userId
     * @return
     */
    boolean judgeVipFriendCashReward(Long userId);
}
