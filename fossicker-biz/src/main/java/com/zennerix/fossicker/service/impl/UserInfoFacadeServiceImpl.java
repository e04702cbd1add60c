/*
 * Serves user lookups and a few user writes for the facade. Most profile reads go through
 * UserInfoService's cache (loadCache, batchLoadCache) and are mapped to UserInfoDto or SuperiorDto
 * by the private convert and build helpers. Other reads, such as phone, invite code, login
 * history, auth binding and cash flow, go straight to the mappers. setSuperior rewrites a user's
 * inviter and grandparent links and re-points the user's direct children, clearing the cache for
 * each changed row. createMutedUser resolves a device to an existing user or creates a muted one.
 * Every access to UserInfoService goes through a lazy getter instead of injection.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.constant.UserStatus;
import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.PublicUserService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.user.domain.UserAuthMapper;
import com.zennerix.fossicker.user.domain.UserCashFlowMapper;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.UserLoginHistoryMapper;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.InviteInfoDTO;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.dto.UserInviteNumDTO;
import com.zennerix.fossicker.user.facade.dto.UserLoginHistoryDTO;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.model.bo.CreateMutedUserResultBO;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.UserInviteNumBean;
import com.zennerix.fossicker.user.model.entity.UserLoginHistoryBean;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.component.vo.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 获取用户相关信息
 */
@Service
public class UserInfoFacadeServiceImpl implements UserInfoFacadeService {

    private static final Logger log = LoggerFactory.getLogger(UserInfoFacadeServiceImpl.class);

    /**
     * Not autowired and left null at construction; always read it through getUserInfoService(),
     * because a direct field read may see null.
     */
    private UserInfoService userInfoService;

    @Autowired
    private UserInfoMapper userInfoMapper;
    @Autowired
    private AccountService accountService;
    @Autowired
    private RedisSetAdapter redisSetAdapter;
    @Autowired
    private UserAuthMapper userAuthMapper;
    @Autowired
    private UserLoginHistoryMapper userLoginHistoryMapper;
    @Autowired
    private PublicUserService publicUserService;
    @Autowired private UserCashFlowMapper userCashFlowMapper;

    /**
     * Fills the field from the Spring context on first use; it is not synchronized, so two
     * concurrent first calls may each do the lookup and assign.
     */
    private UserInfoService getUserInfoService() {
        if (null == userInfoService) {
            userInfoService = SpringContextHolder.getBean(UserInfoService.class);
        }
        return userInfoService;
    }


    @Override
    public UserInfoDto getUserById(Long userId) {
        // convert(UserDetailDto) has no null guard, so this relies on loadCache returning a
        // non-null detail for the id.
        UserDetailDto userInfo = getUserInfoService().loadCache(userId);
        return convert(userInfo);
    }

    public String getTbkRelationId(Long userId){
        return getUserInfoService().getTbkRelationId(userId);
    }

    public List<UserInfoDto> getUserByIds(List<Long> userIdList){
        // Each cached detail is mapped through convert(UserDetailDto); the result keeps the order
        // and size of whatever batchLoadCache returns.
        List<UserDetailDto> userInfos = getUserInfoService().batchLoadCache(userIdList);
        return userInfos.stream().map(this::convert).collect(Collectors.toList());
    }
    
    public Long getEquipmentByUserId(Long userId){
    	return userInfoMapper.getEquipmentbyUserId(userId);
    }


    /**
     * The phone lookup is tried first, and the invite-code lookup runs only when no phone matches.
     * If neither matches, the null-safe convert(UserInfoBean) returns null. The result carries
     * only the fields that overload copies.
     */
    public UserInfoDto getUserByInviteCodeOrPhone(String code){
        UserInfoBean userInfoBean = userInfoMapper.selectByPhoneValid(code);
        if (null == userInfoBean) {
            userInfoBean = userInfoMapper.selectByInviteCode(code);
        }
        return convert(userInfoBean);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean setSuperior(Long userId, Long superiorId) {
        // The new top user is the superior's own superior. For example, with C invited by B and B
        // invited by A, setSuperior(C, B) stores superior B and top A. A missing superior row, or
        // a superior without one, gives a null top.
        UserInfoBean superUser = userInfoMapper.selectByPrimaryKey(superiorId);
        UserInfoBean userInfoBean = UserInfoBean.builder()
                .id(userId)
                .superiorUserId(superiorId)
                .topUserId(null != superUser ? superUser.getSuperiorUserId() : null)
                .build();

        // Direct children of userId get topUserId = superiorId, since the new superior is now
        // their grandparent. In the example, C's children get top B. Only exceptions roll these
        // updates back; a zero-row result below leaves them in place.
        updateTopUserId(userId, superiorId);
        boolean res = userInfoMapper.updateParentId(userInfoBean) > 0;
        // The cache is cleared only when the parent update touched a row, so a failed update
        // leaves the cached entry as it was.
        if (res) {
            getUserInfoService().clearCache(userId);
        }
        return res;
    }

    /**
     * Touches only rows whose superior is userId, one update and one cache clear per child. Deeper
     * descendants keep their top id, because their grandparent does not change.
     */
    private void updateTopUserId(Long userId, Long superUserId) {
        List<Long> userIds = userInfoMapper.listIdBySuperiorUserId(userId);
        if(CollectionUtils.isEmpty(userIds)) {
            return;
        }
        for(Long id : userIds) {
            userInfoMapper.updateByPrimaryKeySelective(UserInfoBean.builder().id(id).topUserId(superUserId).build());
            getUserInfoService().clearCache(id);
        }

    }

    @Override
    public SuperiorDto getSuperiorBySpecialId(String specialId) {
        UserInfoBean userInfoBean = userInfoMapper.selectBySpecialId(specialId);
        // Returns an empty SuperiorDto with null fields, not null, when no user has this
        // specialId. Callers must check getUserId() rather than the object.
        if (null == userInfoBean) {
            log.warn("通过用户specialId：[{}],获取用户信息失败", specialId);
            return new SuperiorDto();
        }
        UserDetailDto userDetailDto = getUserInfoService().loadCache(userInfoBean.getId());
        return build(userDetailDto);
    }

    @Override
    public SuperiorDto getSuperiorByRelationId(String relationId) {
        // Same contract as the specialId lookup: an empty SuperiorDto when the relationId is
        // unknown.
        UserInfoBean userInfoBean = userInfoMapper.selectByRelationId(relationId);
        if (null == userInfoBean) {
            log.warn("通过用户relationId：[{}],获取用户信息失败", relationId);
            return new SuperiorDto();
        }
        UserDetailDto userDetailDto = getUserInfoService().loadCache(userInfoBean.getId());
        return build(userDetailDto);
    }


    @Override
    public SuperiorDto getSuperiorByUserId(Long userId) {
        UserDetailDto userDetailDto = getUserInfoService().loadCache(userId);
        return build(userDetailDto);
    }

    @Override
    public void claimedPacket(Long userId) {
        // Only id and claimedPacket are set on the bean handed to modifyUser.
        getUserInfoService().modifyUser(UserInfoBean.builder()
                .id(userId).claimedPacket(Boolean.TRUE).build(), false);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public CreateMutedUserResultBO createMutedUser(Long equipmentId, BasicParam param) {

        // Resolution order: the device's last logged-in user, then a user already bound to the
        // device, then a newly created muted user. Objects.toString turns a null equipmentId into
        // the string "null".
        UserLoginHistoryBean userLoginHistoryBean = userLoginHistoryMapper.selectLastByEquipmentId(Objects.toString(equipmentId));

        if(Objects.nonNull(userLoginHistoryBean)){
            Long userId = userLoginHistoryBean.getUserId();
            // A history row without a userId falls through to the equipment lookup instead of
            // returning.
            if(Objects.nonNull(userId)){
                if(log.isDebugEnabled()) {
                    log.debug("设备最后一次登录的用户：[{}],请求的设备信息：[{}]", userId, equipmentId);
                }
                return CreateMutedUserResultBO.builder().userId(userId).hasMutedUser(false).build();
            }
        }
        //校验是否有默认用户，设备以及存在对应的默认用户，则直接返回该用户信息
        UserInfoBean userInfoBean = userInfoMapper.selectByEquipmentId(equipmentId);
        if (null != userInfoBean) {
            log.debug("设备以及存在对应的默认用户：[{}],请求信息：[{}]", userInfoBean, equipmentId);
            //NOTE:new Byte()字节对象每次返回的都是新的对象,不能用==比较
            if(UserStatus.MUTED.intValue()==userInfoBean.getStatus().byteValue()){
                return CreateMutedUserResultBO.builder().userId(userInfoBean.getId()).hasMutedUser(true).build();
            }
            return CreateMutedUserResultBO.builder().userId(userInfoBean.getId()).hasMutedUser(false).build();
        }

        // The id comes from getIncrementUserId rather than from the insert, so it is known before
        // the row exists. The same id is reused for the account and the Redis set entry.
        UserInfoBean userInfo = UserInfoBean.builder()
                .id(getUserInfoService().getIncrementUserId())
                .status(UserStatus.MUTED)
                .createTime(new Date())
                .equipment(equipmentId)
                .clientChannel(param.getChnl())
                .build();
        // The row is inserted before the account is created, and the Redis set is updated only
        // after both database writes return.
        userInfoMapper.insertSelective(userInfo);
        accountService.createUserAccount(userInfo.getId());
        redisSetAdapter.add(UserRedisKeyConstant.SET_MUTED_USER, userInfo.getId());
        log.debug("创建静默用户，用户信息：[{}]",userInfo);
        return CreateMutedUserResultBO.builder().userId(userInfo.getId()).hasMutedUser(true).build();
    }

    @Override
    public Boolean isNoviceUser(Long userId) {
        return getUserInfoService().isNoviceUser(userId);
    }

    private SuperiorDto build(UserDetailDto userDetailDto) {
        // Missing superior or top ids become 0L, so callers get 0 instead of null. For example, a
        // detail with superior 12 and no top gives superiorUserId 12 and topUserId 0.
        return SuperiorDto.builder()
                .userId(userDetailDto.getUserId())
                .superiorUserId(null != userDetailDto.getSuperiorUserId() ? userDetailDto.getSuperiorUserId().longValue() : 0L)
                .topUserId(null != userDetailDto.getTopUserId() ? userDetailDto.getTopUserId().longValue() : 0L)
                .build();
    }

    @Override
    public Long getUserIdByUid(String uid) {
        return userAuthMapper.selectUserIdByUid(uid);
    }

    @Override
    public UserInfoDto getUserForPhone(String phone) {
        // Uses selectByPhone, unlike the selectByPhoneValid call in getUserByInviteCodeOrPhone. It
        // returns null when no row matches and copies only five fields.
        UserInfoBean userInfoBean = userInfoMapper.selectByPhone(phone);
        if (Objects.isNull(userInfoBean)) {
            return null;
        }
        return UserInfoDto.builder()
                .id(userInfoBean.getId())
                .phoneno(userInfoBean.getPhoneno())
                .nickName(userInfoBean.getNickName())
                .headImg(userInfoBean.getHeadImg())
                .vip(userInfoBean.getVip())
                .build();
    }

    @Override
    public UserLoginHistoryDTO getFirstLoginInfo(Long userId) {
        UserLoginHistoryBean u = userLoginHistoryMapper.getFirstLoginInfo(userId);
        // Returns null both when there is no history row and when the row has no userId. Only
        // userId and lastLoginTime are copied.
        if(null!=u &&  ( null!=u.getUserId() ) ) {

            return UserLoginHistoryDTO.builder()
                    .userId(u.getUserId())
                    .lastLoginTime(u.getLastLoginTime())
                    .build();

        }
        return null;
    }

    @Override
    public UserLoginHistoryDTO getLastLoginInfo(Long userId) {
        UserLoginHistoryBean u = userLoginHistoryMapper.getLastLoginInfo(userId);
        // Same null rule as getFirstLoginInfo; this one also copies the login equipment.
        if(null!=u &&  ( null!=u.getUserId() ) ) {

            return  UserLoginHistoryDTO.builder()
                    .userId(u.getUserId())
                    .lastLoginTime(u.getLastLoginTime())
                    .equipment(u.getEquipment())
                    .build();

        }
        return null;
    }

    @Override
    public List<UserInviteNumDTO> getAllInfoInviteNum() {
        List<UserInviteNumBean> listBean=userInfoMapper.getUserInviteInfo();
        List<UserInviteNumDTO> listDto=new ArrayList<UserInviteNumDTO>();
        // One DTO per mapper row, in the mapper's order.
        listBean.forEach(t->listDto.add(convert(t)));
        return listDto;
    }

    @Override
    public List<UserInfoDto> getOldRelationUser() {
        List<UserInfoBean> oldRelationUserList = userInfoMapper.getOldRelationUser();
        // An empty or null result gives null rather than an empty list, so callers must
        // null-check.
        if (CollectionUtils.isEmpty(oldRelationUserList)) {
            return null;
        }
        return oldRelationUserList.stream().map(this::convert).collect(Collectors.toList());
    }

    @Override
    public Boolean hasBindTaobao(Long userId) {
        // Bound means an auth row exists for the user with type TAOBAO_OPENID.
        UserAuthBean userAuthBean = userAuthMapper.selectByTypeAndUserId(LoginAuthTypeEnum.TAOBAO_OPENID.name(), userId);
        return null != userAuthBean;
    }

    @Override
    public Message deviceCheckFromInvite(Long userId, String deviceId) {
        return publicUserService.deviceCheckFromInvite(userId, deviceId);
    }

    @Override
    public int getRegisterDays(final Long userId) {
        return getUserInfoService().getRegisterDays(userId);
    }

    @Override
    public boolean judgeVipFriendCashReward(Long userId) {
        // True when the mapper finds any last cash-flow record of type FRIENDS_CASH_OBTAIN_VIP for
        // the user.
        return null != userCashFlowMapper.getLastCashFlow(userId, UserCashFlowTypeEnum.FRIENDS_CASH_OBTAIN_VIP.getCode());
    }

    @Override
    public InviteInfoDTO getInviteInfoByUserId(Long userId) {
        // Returns null for an unknown user. The VIP value is cast to byte for inviteVipStatus.
        UserInfoBean userInfo = userInfoMapper.selectByPrimaryKey(userId);
        if (null != userInfo) {
            return InviteInfoDTO.builder()
                    .inviteCode(userInfo.getInviteCode())
                    .inviteVipStatus((byte) userInfo.getVip())
                    .build();
        }
        return null;
    }

    @Override
    public Boolean checkIsSpecialRegChannel(String regChannel) {
        return getUserInfoService().checkIsSpecialRegChannel(regChannel);
    }

	@Override
	public boolean isPurchaseBySelf(String relationId, String specialId) {
		// Both lookups return an empty DTO rather than null when nothing matches. Without the
		// userId null check, two unknown ids would each give a null userId, Objects.equals(null,
		// null) would be true, and the purchase would wrongly count as self-made.
		SuperiorDto superiorDtoByRelationId = getSuperiorByRelationId(relationId);
		SuperiorDto superiorDtoBySpecialId = getSuperiorBySpecialId(specialId);
		return Objects.nonNull(superiorDtoBySpecialId) 
				&& Objects.nonNull(superiorDtoByRelationId)
				&& Objects.nonNull(superiorDtoBySpecialId.getUserId())
				&& Objects.equals(superiorDtoBySpecialId.getUserId(),
						superiorDtoByRelationId.getUserId());
	}

    @Override
    public void addJudgeMark(Long userId, UserJudgeMarkerEnum judgeMarker) {
        getUserInfoService().addJudgeMark(userId, judgeMarker);
    }

    /**
     * Copies only userId and inviteNum.
     */
    private UserInviteNumDTO convert(UserInviteNumBean userInfo){
        return UserInviteNumDTO.builder()
                .userId(userInfo.getUserId())
                .inviteNum(userInfo.getInviteNum())
                .build();
    }

    /**
     * vipStable is derived by VipTypeEnum.isUsable on the VIP value cast to byte. Equipment is not
     * copied here, unlike the UserInfoBean overload.
     */
    private UserInfoDto convert(UserDetailDto userInfo) {
        return UserInfoDto.builder()
                .id(userInfo.getUserId())
                .headImg(userInfo.getHeadImg())
                .inviteCode(userInfo.getInviteCode())
                .nickName(userInfo.getNickName())
                .phoneno(userInfo.getPhone())
                .superiorUserId(userInfo.getSuperiorUserId())
                .topUserId(userInfo.getTopUserId())
                .claimedPacket(userInfo.getClaimedPacket())
                .character(userInfo.getCharacter())
                .sex(userInfo.getSex())
                .status(userInfo.getStatus())
                .wechatNickName(userInfo.getWechatNickName())
                .taobaoNickName(userInfo.getTaobaoNickName())
                .judgeMarker(userInfo.getJudgeMarker())
                .relationId(userInfo.getRelationId())
                .createTime(userInfo.getCreateTime())
                .vip(userInfo.getVip())
                .vipStable(VipTypeEnum.isUsable((byte) userInfo.getVip()))
                .regChannel(userInfo.getRegChannel())
                .build();
    }

    /**
     * Null-safe, unlike the UserDetailDto overload. It copies a subset that includes equipment but
     * leaves status, vip, relationId and createTime unset.
     */
    private UserInfoDto convert(UserInfoBean userInfo) {
        return null == userInfo ? null : UserInfoDto.builder()
                .id(userInfo.getId())
                .headImg(userInfo.getHeadImg())
                .inviteCode(userInfo.getInviteCode())
                .nickName(userInfo.getNickName())
                .phoneno(userInfo.getPhoneno())
                .superiorUserId(userInfo.getSuperiorUserId())
                .topUserId(userInfo.getTopUserId())
                .claimedPacket(userInfo.getClaimedPacket())
                .character(userInfo.getCharacter())
                .equipment(userInfo.getEquipment())
                .build();
    }
}
