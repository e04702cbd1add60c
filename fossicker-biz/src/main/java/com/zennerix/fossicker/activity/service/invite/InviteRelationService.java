package com.zennerix.fossicker.activity.service.invite;

import com.zennerix.fossicker.activity.facade.enums.InviteTypeEnum;
import com.zennerix.fossicker.activity.facade.model.UserInviteRelationDTO;
import com.zennerix.fossicker.activity.model.param.FriendsListParam;
import com.zennerix.fossicker.activity.model.vo.UserInviteRelation;
import com.zennerix.fossicker.activity.model.vo.UserInvitedVo;
import com.zennerix.newidea.component.vo.Message;
import com.github.pagehelper.Page;

import java.math.BigDecimal;
import java.util.List;

public interface InviteRelationService {

     Boolean hasInviteRelation(Long userId);

     /**
      * 添加用户与邀请人的关系
      * 邀请好友
      * @param superiorUserId
      * @param invitedUserId
      * @return
      */
     Boolean addRelation(Long superiorUserId,Long invitedUserId);

     /**
      * 根据手机号添加用户与邀请人的关系
      * @param superiorUserId
      * @param phone
      * @return
      */
     Boolean addRelationByPhone(Long superiorUserId,String phone);

     /**
      * 绑定邀请关系
      * @param userId
      * @param bindUserId
      * @return
      */
     Boolean bindRelation(Long userId,Long bindUserId);


    /**
     * 绑定邀请关系
     * @param userId
     * @param bindUserId
     * @return
     */
    Boolean bindSuccessRelation(Long userId,Long bindUserId,String currVer);

     /**
      * 获取被邀请列表（邀请人列表）
      * @param userId
      * @return
      */
     List<UserInvitedVo> getInvitedList(Long userId);

     Boolean updateRemind(Long userId,Long invitedId);

     /**
      * 初始化提醒状态
      */
     void initRemindStatus();

     /**
      * 获得好友数量
      * @param userId
      * @return
      */
     Integer getFriendsNum(Long userId);

     /**
      * 获取收益
      * @param userId
      * @return
      */
     BigDecimal getEarning(Long userId);

     /**
      * 按版本查询好友数量
      * @param userId 用户ID
      */
     Integer getFriendsNumByVersion(Long userId);

     /**
      * 获得好友列表
      * @param userId
      * @return
      */
     List<UserInviteRelation> getFriendsList(Long userId);

     /**
      * 获得好友列表
      * @param param
      * @return
      */
     Page<UserInviteRelation> getAllFriendsList(FriendsListParam param);

     /**
      * 历史好友奖励现金
      */
     Boolean rewardOldFriends();

     /**
      * 更新历史绑定关系
      */
     Boolean addOldRelation();

     /**
      * 邀请完成  兼容旧版
      * @param superId
      * @param userId
      * @return
      */
     @Deprecated
     Message inviteFinalSuccess(Long superId,Long userId);

     /**
      * 邀请完成  兼容新版本
      * @param advertId
      * @param userId
      * @return
      */
     Message inviteFinalSuccessForV2(Long advertId,Long userId);

     /**
      * 每日任务中成功邀请几个新人
      * @param userId：用户id
      * @return Integer：成功邀请数量
      */
     Integer getSuccessInvitationInfo(Long userId);

     /**
      * 移除已完成的成功邀请记录
      * @param userId：用户id
      * @return
      */
     Boolean removeSuccessInvitation(Long userId);

     /**
      * vip好友现金奖励
      *
      * @param userId        用户id
      * @param invitedUserId 邀请的用户id
      * @param rewardAmt     奖励金额
      * @return 是否成功
      */
     Boolean updateRewardVip(Long userId, Long invitedUserId, BigDecimal rewardAmt);

     /**
      * 邀请奖励金币
      * @param userId 用户id
      * @param invitedUserId 被邀请用户id
      * @param goldAmt 金币数量
      * @return
      */
     Boolean updateGoldRewardVip(Long userId, Long invitedUserId, Integer goldAmt);

     /**
      * 更新被邀请用户的邀请类型
      *
      * @param userId        用户id
      * @param invitedUserId 被邀请用户id
      * @param inviteTypeEnum 被邀请用户类型
      * @return 结果
      */
     Message updateInviteType(Long userId, Long invitedUserId, InviteTypeEnum inviteTypeEnum);

     /**
      * 获取第一个成功邀请的用户信息
      * @param userId：用户id
      * @return
      */
     UserInviteRelationDTO getFirstSuccessCashInviteRelationInfo(Long userId);

     /**
      * 查询新版本成功邀请人数
      * @param userId
      * @return
      */
     Integer getNewVersionSuccessInviteNum(Long userId);
}
