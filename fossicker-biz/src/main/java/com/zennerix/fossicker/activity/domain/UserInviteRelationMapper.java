/*
 * MyBatis mapper over UserInviteRelation rows, each linking an inviting user id to an invited user
 * id. Its methods find relations from either side, count and list a user's invited friends, and
 * total a user's earnings. They also update the remind, bind, invite-type and consume flags, or
 * record login and VIP rewards on one relation.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.param.FriendsListParam;
import com.zennerix.fossicker.activity.model.vo.UserInviteRelation;
import com.zennerix.fossicker.activity.model.vo.UserInvitedVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserInviteRelationMapper {

	Boolean addOne(UserInviteRelation userInviteRelation);
	
	int deleteByPrimaryKey(Long id);
	
	Integer countByInvitedId(@Param("invitedId") Long invitedId);


	/**
	 * 按照邀请人userId查询邀请列表，
	 * 并关联出受邀用户的用户信息：头像、昵称...
	 * @param userId
	 * @return 邀请人列表形式
	 */
	List<UserInvitedVo> queryInvitedByUserId(@Param("userId") Long userId);

	Integer updateRemindStatus(@Param("userId") Long userId,@Param("invitedId") Long invitedId);

	Integer updateBindStatus(@Param("userId") Long userId, @Param("invitedId") Long invitedId);

	Integer updateInviteType(@Param("userId") Long userId,@Param("invitedId") Long invitedId,@Param("inviteType") String inviteType);

    /**
     * Takes no arguments, so it applies to whichever rows the mapped statement selects rather than
     * to one user.
     */
    void initRemindStatus();
    
    UserInviteRelation selectByInvitedUserId(Long invitedUserId);
    
    int selectFriendsNumByUserId(Long userId);
    
    BigDecimal getEarning(Long userId);

	int selectFriendsNumByUserIdAndVersion(Long userId);

	List<UserInviteRelation> getFriendsListInfo(Long userId);

	List<UserInviteRelation> getAllFriendsListInfo(FriendsListParam param);

	UserInviteRelation selectByInvitedIdAndStatus(Long inviteUserId);

	List<UserInviteRelation> selectOldFriends();

	List<UserInviteRelation> getRewardVipUserList(Long userId);

	Integer updateConsumeStatusById(Long id);

	/**
	 * The Java parameter inviteId is bound as "invitedId", matching the name used by the other
	 * methods keyed on the pair of users.
	 */
	UserInviteRelation selectByUserAndInvitedId(@Param("userId") Long userId, @Param("invitedId") Long inviteId);
	
	Integer rewardLogin(@Param("userId") Long userId, @Param("invitedId") Long inviteId, @Param("rewardAmt") BigDecimal rewardAmt);
	
	/**
	 * Carries two reward amounts, rewardAmt as a BigDecimal and goldRewardAmt as an Integer, for
	 * the relation chosen by userId and invitedId.
	 */
	Integer rewardVip(@Param("userId") Long userId, @Param("invitedId") Long inviteId, @Param("rewardAmt") BigDecimal rewardAmt, @Param("goldRewardAmt") Integer goldRewardAmt);

	UserInviteRelation getFirstSuccessCashInviteRelationInfo(Long userId);
}
