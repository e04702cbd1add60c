/*
 * Builds a user's invite-friend views from the invite relation rows returned by
 * InviteRelationService. It produces earnings totals, VIP card progress and a paged friend list.
 * Gold and cash flow requests are passed unchanged to the user-side facades. A relation status of
 * 1 counts as bound, and a consume status of 1 counts as consumed. No state is kept between calls.
 */
package com.zennerix.fossicker.activity.service.friends.impl;

import com.github.pagehelper.Page;
import com.zennerix.fossicker.activity.model.dto.FriendsInviteInfoDTO;
import com.zennerix.fossicker.activity.model.dto.FriendsInviteProgressDTO;
import com.zennerix.fossicker.activity.model.dto.InviteUserBaseInfoDTO;
import com.zennerix.fossicker.activity.model.dto.TotalFriendsInfoDTO;
import com.zennerix.fossicker.activity.model.param.FriendsListParam;
import com.zennerix.fossicker.activity.model.vo.UserInviteRelation;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.activity.service.friends.FriendsInfoService;
import com.zennerix.fossicker.activity.service.invite.InviteRelationService;
import com.zennerix.fossicker.user.facade.CashFacadeService;
import com.zennerix.fossicker.user.facade.GoldFacadeService;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.tools.DateUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * 好友信息：邀请关系（user_invite_relation）与用户区的好友分成流水
 */
@Service
@AllArgsConstructor
public class FriendsInfoServiceImpl implements FriendsInfoService {

    /**
     * BOUND is compared with a relation's status and CONSUMED with its consume status. The two
     * constants share the value 1 but apply to different fields.
     */
    private static final int BOUND = 1;

    private static final int CONSUMED = 1;

    private final InviteRelationService inviteRelationService;

    private final GoldFacadeService goldFacadeService;

    private final CashFacadeService cashFacadeService;

    private final ActivityProperties activityProperties;

    /**
     * 收益为好友带来的现金收益；总收益另加好友金币分成按金币汇率折成的现金
     */
    @Override
    public TotalFriendsInfoDTO getTotalFriendsInfo(Long userId) {
        // getEarning is called a second time when its first result is non-null. A null earning
        // counts as zero.
        BigDecimal earning = Objects.isNull(inviteRelationService.getEarning(userId)) ? BigDecimal.ZERO : inviteRelationService.getEarning(userId);
        // Sums goldEarnings over the friend list, skipping nulls, as an int.
        int gold = inviteRelationService.getFriendsList(userId).stream()
                .map(UserInviteRelation::getGoldEarnings).filter(Objects::nonNull).mapToInt(Integer::intValue).sum();
        int rate = goldFacadeService.getGoldToCashRate();
        // Example: 1234 gold at rate 100 gives 12.34. 5 gold at rate 3 gives 1.66, because
        // ROUND_DOWN truncates. A rate of 0 or less gives zero and avoids dividing by zero.
        BigDecimal goldCash = rate > 0 ? BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(rate), 2, BigDecimal.ROUND_DOWN) : BigDecimal.ZERO;
        return TotalFriendsInfoDTO.builder()
                .friendNum(inviteRelationService.getFriendsNum(userId))
                .earnings(earning.doubleValue())
                .totalEarnings(earning.add(goldCash).doubleValue())
                .build();
    }

    /**
     * 每 invite-user-reward-num 个已绑定好友换一张 VIP 月卡；进度为尚未换卡的已绑定好友
     */
    @Override
    public FriendsInviteProgressDTO getInvitation(Long userId) {
        List<UserInviteRelation> friends = inviteRelationService.getFriendsList(userId);
        // Consumed friends are counted over the whole list, whatever their bound status.
        long consumed = friends.stream().filter(friend -> Objects.equals(friend.getConsumeStatus(), CONSUMED)).count();
        // Integer division gives the card count. Example: 7 consumed friends with 3 per card gives
        // 2 cards. A setting of 0 or less gives 0 cards.
        int perCard = activityProperties.getInviteUserRewardNum();
        return FriendsInviteProgressDTO.builder()
                .friendNum(friends.size())
                .vipCardNum(perCard > 0 ? (int) (consumed / perCard) : 0)
                .userProcessInfo(friends.stream()
                        .filter(friend -> Objects.equals(friend.getStatus(), BOUND) && !Objects.equals(friend.getConsumeStatus(), CONSUMED))
                        .map(friend -> InviteUserBaseInfoDTO.builder().userId(friend.getInvitedId()).headImg(friend.getInvitedHeadImg()).build())
                        .collect(Collectors.toList()))
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public PageWarper<FriendsInviteInfoDTO> getFriendsList(FriendsListParam friendsListParam) {
        // The page comes from PageHelper. PageWarper is built from the raw Page to carry its
        // paging data, hence the unchecked warning. Its list is then replaced with the converted
        // DTOs.
        Page<UserInviteRelation> page = inviteRelationService.getAllFriendsList(friendsListParam);
        PageWarper<FriendsInviteInfoDTO> result = new PageWarper(page);
        result.setList(page.getResult().stream().map(this::toFriendInfo).collect(Collectors.toList()));
        return result;
    }

    @Override
    public List<GoldFlowDto> getFriendGoldFlow(FlowPageParam flowPageParam) {
        return goldFacadeService.getFriendGoldFlow(flowPageParam);
    }

    @Override
    public List<CashFlowDto> getFriendCashFlow(FlowPageParam flowPageParam) {
        return cashFacadeService.getFriendCashFlow(flowPageParam);
    }

    private FriendsInviteInfoDTO toFriendInfo(UserInviteRelation relation) {
        // A consumed relation shows one VIP card. Any other relation shows null rather than 0.
        boolean vip = Objects.equals(relation.getConsumeStatus(), CONSUMED);
        // The login flag depends only on inviteSuccessTime being set. The invite-success flag
        // depends on the bound status. Null earnings show as 0.
        return FriendsInviteInfoDTO.builder()
                .userId(relation.getInvitedId())
                .nickName(relation.getInvitedName())
                .headImg(relation.getInvitedHeadImg())
                .phoneNum(relation.getInvitedPhone())
                .inviteSuccessTime(Objects.isNull(relation.getInviteSuccessTime()) ? null : DateUtils.formatDateTime(relation.getInviteSuccessTime()))
                .earnings(Objects.isNull(relation.getInviteEarning()) ? 0D : relation.getInviteEarning().doubleValue())
                .goldEarnings(Objects.isNull(relation.getGoldEarnings()) ? 0 : relation.getGoldEarnings())
                .inviteSuccessFlag(Objects.equals(relation.getStatus(), BOUND))
                .loginSuccessFlag(Objects.nonNull(relation.getInviteSuccessTime()))
                .vipSuccessFlag(vip)
                .vipCardNum(vip ? 1 : null)
                .inviteType(relation.getInviteType())
                .build();
    }
}
