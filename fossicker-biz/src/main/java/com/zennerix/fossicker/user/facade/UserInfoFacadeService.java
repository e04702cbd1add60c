package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.user.facade.dto.InviteInfoDTO;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.dto.UserInviteNumDTO;
import com.zennerix.fossicker.user.facade.dto.UserLoginHistoryDTO;
import com.zennerix.fossicker.user.model.bo.CreateMutedUserResultBO;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * User lookups, superior relations and invite data. A user can be found by id or by another key:
 * invite code or phone, uid, phone alone, special id or relation id.
 */
public interface UserInfoFacadeService {
	
	UserInfoDto getUserById(Long userId);
	
	String getTbkRelationId(Long userId);
	
	/**
	 * Batch form of getUserById.
	 */
	List<UserInfoDto> getUserByIds(List<Long> userIds);
	
	/**
	 * 通过邀请码或者手机号获取上级信息
	 * @param codeOrPhone 用户邀请码或者手机号
	 * @return UserInfoDto
	 */
	UserInfoDto getUserByInviteCodeOrPhone(String codeOrPhone);
	
	/**
	 * 设置上级
	 * @param userId 用户id
	 * @param superiorId 上级id
	 * @return 是否设置成功
	 */
	Boolean setSuperior(Long userId, Long superiorId);
	

	/**
	 * 根据特有ID查询上级信息
	 * @param specialId
	 * @return
	 */
	SuperiorDto getSuperiorBySpecialId(String specialId);
	

	/**
	 * 根据关系id查询上级信息
	 * @param relationId
	 * @return
	 */
	SuperiorDto getSuperiorByRelationId(String relationId);
	
	/**
	 * 根据用户id查询上级信息
	 * @param userId
	 * @return
	 */
	SuperiorDto getSuperiorByUserId(Long userId);

	/**
	 * 修改用户红包领取状态
	 * @param userId
	 */
	void claimedPacket(Long userId);

	/**
     * 判断是否为新手用户
     * @param userId
     * @return true为新手用户, false为老用户
     */
    Boolean isNoviceUser(Long userId);
    
	/**
	 * 创建屏蔽用户
	 * @param userId
	 * @param basicParam
	 * @return
	 */
	CreateMutedUserResultBO createMutedUser(Long userId,BasicParam basicParam);

	/**
	 * 通过用户UID来获取用户
	 * @param uid
	 * @return
	 */
	Long getUserIdByUid(String uid);

	/**
	 * 通过手机号获取用户信息
	 * @param phone
	 * @return
	 */
	UserInfoDto getUserForPhone(String phone);

	Long getEquipmentByUserId(Long userId);
	
	/**
	 * First and last login records come back in the same DTO type.
	 */
	UserLoginHistoryDTO getFirstLoginInfo(Long userId);
	
	UserLoginHistoryDTO getLastLoginInfo(Long userId);
	
	/**
	 * 查询用户邀请数据
	 * @return
	 */
	List<UserInviteNumDTO> getAllInfoInviteNum();
	
	/**
	 * 查询老关系用户
	 * @return
	 */
	List<UserInfoDto> getOldRelationUser();

	/**
	 * 用户是否绑定过淘宝
	 * @param userId 用户id
	 * @return
	 */
	Boolean hasBindTaobao(Long userId);


	/**
	 * The device check outcome comes back as a Message rather than a boolean.
	 */
	Message deviceCheckFromInvite(Long userId, String clientId);

	int getRegisterDays(Long userId);

	/**
	 * Takes a user id under the name splitRuleUserId, as does getInviteInfoByUserId.
	 */
	boolean judgeVipFriendCashReward(Long splitRuleUserId);

	InviteInfoDTO getInviteInfoByUserId(Long splitRuleUserId);

	Boolean checkIsSpecialRegChannel(String channel);

	/**
	 * userId is a String here, unlike the Long user ids used elsewhere in this interface.
	 */
	boolean isPurchaseBySelf(String userId, String goodsId);

	/**
	 * Adds one UserJudgeMarkerEnum marker to the user; nothing is returned.
	 */
	void addJudgeMark(Long userId, UserJudgeMarkerEnum markerEnum);
}
