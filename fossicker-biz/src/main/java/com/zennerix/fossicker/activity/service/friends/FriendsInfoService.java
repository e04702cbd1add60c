package com.zennerix.fossicker.activity.service.friends;

import com.zennerix.fossicker.activity.model.dto.FriendsInviteInfoDTO;
import com.zennerix.fossicker.activity.model.dto.FriendsInviteProgressDTO;
import com.zennerix.fossicker.activity.model.dto.TotalFriendsInfoDTO;
import com.zennerix.fossicker.activity.model.param.FriendsListParam;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.vo.PageWarper;

import java.util.List;

/**
 * Queries about a user's invited friends: totals, invitation progress, a paged friend list, and
 * the gold and cash flows friends contributed. The friend list comes wrapped in PageWarper. The
 * two flow queries return plain lists paged by FlowPageParam.
 */
public interface FriendsInfoService {

    /**
     * 获取我的好友信息
     * @param userId 用户ID
     * @return 好友信息
     */
    TotalFriendsInfoDTO getTotalFriendsInfo(Long userId);

    /**
     * 获取好友邀请进度
     * @param userId 用户ID
     * @return 邀请进度
     */
    FriendsInviteProgressDTO getInvitation(Long userId);

    /**
     * 获取好友列表
     * @param friendsListParam 查询参数
     * @return 分页的好友列表
     */
    PageWarper<FriendsInviteInfoDTO> getFriendsList(FriendsListParam friendsListParam);

    /**
     * 获取好友贡献的金币流水
     * @param flowPageParam 分页参数
     * @return 好友贡献的金币流水
     */
    List<GoldFlowDto> getFriendGoldFlow(FlowPageParam flowPageParam);

    /**
     * 获取好友贡献的现金流水
     * @param flowPageParam 分页参数
     * @return 好友贡献的现金流水
     */
    List<CashFlowDto> getFriendCashFlow(FlowPageParam flowPageParam);
}
