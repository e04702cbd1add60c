/*
 * Handles WeChat sign-in and pre-registration for users who act before they have an account.
 * getUserInfo turns a WeChat auth code into an identity plus any linked user. createPreRegUser
 * reuses, updates or inserts a pre-registration record keyed by temp id and union id. When the
 * real user is later created, fillPreRegInfo copies the unbound record's relation, channel and
 * inviter onto that user, then binds the record to the user id so it is not applied again. The
 * inviter link is allowed only if deviceCheckFromInvite accepts the device. Account brief, phone
 * lookup and device listing go through AccountService, UserInfoService and UserInfoMapper.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.base.facade.model.EquipmentDTO;
import com.zennerix.fossicker.base.facade.service.EquipmentFacadeService;
import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.PublicUserService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpAuthFacadeService;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.UserPreRegMapper;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.fossicker.user.model.dto.PreRegUserDto;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.dto.UserSearchDTO;
import com.zennerix.fossicker.user.model.dto.WechatAuthDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.UserPreRegBean;
import com.zennerix.fossicker.user.model.param.PreWechatRegisterParam;
import com.zennerix.fossicker.user.model.vo.AccountPublicBriefVO;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 用户对外服务
 */
@Service
public class PublicUserServiceImpl extends BaseService implements PublicUserService {

    private static final Logger log = LoggerFactory.getLogger(PublicUserServiceImpl.class);

    private final WxMpAuthFacadeService wxMpAuthFacadeService;

    private final UserInfoService userInfoService;

    private final UserPreRegMapper userPreRegMapper;

    private final EquipmentFacadeService equipmentFacadeService;

    private final AccountService accountService;

    private final UserInfoMapper userInfoMapper;

    @Autowired
    public PublicUserServiceImpl(WxMpAuthFacadeService wxMpAuthFacadeService,
            UserInfoService userInfoService, UserPreRegMapper userPreRegMapper, @Lazy EquipmentFacadeService equipmentFacadeService,
                                 AccountService accountService, UserInfoMapper userInfoMapper){
        this.wxMpAuthFacadeService = wxMpAuthFacadeService;
        this.userInfoService = userInfoService;
        this.userPreRegMapper = userPreRegMapper;
        this.equipmentFacadeService = equipmentFacadeService;
        this.accountService = accountService;
        this.userInfoMapper = userInfoMapper;
    }

    @Override
    public WechatAuthDto getUserInfo(String code) {
        WxUserInfo wxUserInfo = wxMpAuthFacadeService.getUserByCode(code);
        WechatAuthDto authDto = new WechatAuthDto();
        // If no openId comes back, an empty DTO is returned, so callers see a null unionId and a
        // null userId.
        if (wxUserInfo.getOpenId() == null) {
           log.error("微信授权信息获取失败，code为：[{}]", code);
           return authDto;
        }
        authDto.setOpenId(wxUserInfo.getOpenId());
        authDto.setUnionId(wxUserInfo.getUnionId());
        authDto.setHeadImg(wxUserInfo.getHeadImg());
        authDto.setNickName(wxUserInfo.getNickname());
        // When a user is already linked to this union id, that user's stored nickname and avatar
        // replace the WeChat ones.
        UserDetailDto detail = userInfoService.getUserByWechatUnionId(wxUserInfo.getUnionId());
        if (null != detail) {
            authDto.setUserId(detail.getUserId());
            authDto.setNickName(detail.getNickName());
            authDto.setHeadImg(detail.getHeadImg());
        }
        return authDto;
    }

    @Override
    public PreRegUserDto createPreRegUser(PreWechatRegisterParam param) {
        log.debug("用户站外前置注册：[{}]", param);
        // Steps run in this order. A known userId is echoed back with nothing persisted. An
        // existing temp record is reused. A code is resolved into a union id when none was given.
        // Only then is a new record inserted.
        if (param.getUserId() != null) {
            return new PreRegUserDto(param.getTempUserId(), param.getUserId());
        }
        if (null != param.getTempUserId()) {
            UserPreRegBean history = userPreRegMapper.selectByPrimaryKey(param.getTempUserId());
            if (null != history) {
                // 更新预注册关系
                if (history.getUserId() == null) {
                    // Only a record that is not yet bound gets its inviter, relation and channel
                    // refreshed; a bound record is returned untouched.
                    updateBrowerInfo(param);
                }
                return new PreRegUserDto(history.getId(), history.getUserId());
            } else {
                // An unknown temp id is only logged, and the method goes on to the code lookup and
                // a fresh insert.
                log.error("进行前置注册，但是前置注册ID不存在：[{}]", param);
            }
        }
        // If the code fails to resolve, unionId is set to null and the new record is created with
        // a null identifyValue.
        if (StringUtils.isBlank(param.getUnionId()) && StringUtils.isNotBlank(param.getCode())) {
            WechatAuthDto authDto = getUserInfo(param.getCode());
            param.setUnionId(authDto.getUnionId());
            // 如果已经存在
            if (null != authDto.getUserId()) {
                // A user already exists, so the caller's tempUserId, possibly null, is returned
                // and no record is inserted.
                return new PreRegUserDto(param.getTempUserId(), authDto.getUserId());
            }
        }
        UserPreRegBean userPreRegBean = createPreReg(param);
        return new PreRegUserDto(userPreRegBean.getId(), userPreRegBean.getUserId());
    }

    /**
     * 创建前置注册
     */
    private UserPreRegBean createPreReg(PreWechatRegisterParam param) {
        // The id comes from nextId() in BaseService. type is always WECHAT_APP_UID and
        // identifyValue holds the union id, which is the value selectByIdentify and
        // updateByIdentify later match on.
        UserPreRegBean entity = UserPreRegBean.builder()
                .id(nextId())
                .regChnl(param.getRegChnl())
                .inviteId(param.getInvitedId())
                .relationId(param.getRelationId())
                .type(LoginAuthTypeEnum.WECHAT_APP_UID.name())
                .identifyValue(param.getUnionId())
                .createTime(new Date())
                .build();
        userPreRegMapper.insert(entity);
        return entity;
    }

    /**
     * 更新浏览器上的信息
     */
    private void updateBrowerInfo( PreWechatRegisterParam param) {
        UserPreRegBean updateInfo = UserPreRegBean.builder()
                .id(param.getTempUserId())
                .inviteId(param.getInvitedId())
                .relationId(param.getRelationId())
                .regChnl(param.getRegChnl())
                .build();
        // A blank union id is not put into identifyValue on the update object.
        if (StringUtils.isNotBlank(param.getUnionId()) ) {
            updateInfo.setIdentifyValue(param.getUnionId());
        }
        userPreRegMapper.updateInviteInfo(updateInfo);
    }

    @Override
    public UserPreRegBean getPreRegInfo(String wechatUnionId) {
        return userPreRegMapper.selectByIdentify(wechatUnionId);
    }

    @Override
    public Message setPreRegUserId(String wechatUnionId, Long userId) {
        return Message.build(userPreRegMapper.updateByIdentify(wechatUnionId, userId));
    }

    /**
     * 填充线上的预注册信息
     * @param user 需要添加内容的用户
     */
    @Override
    public void fillPreRegInfo(UserInfoBean user, String unionId, String currentDeviceId) {
        // Acts only on a record found by this union id that is not yet bound to a user.
        UserPreRegBean entity = getPreRegInfo(unionId);
        if (null != entity && entity.getUserId() == null) {
            log.debug("绑定用户预注册信息,user:[{}],preReg:[{}]", user, entity);
            // relationId is stored as a string. Only an all-digit value is copied, and a digit
            // string beyond the Long range would make Long.valueOf throw.
            if (NumberUtils.isDigits(entity.getRelationId())) {
                user.setRelationId(Long.valueOf(entity.getRelationId()));
            }
            user.setRegChannel(entity.getRegChnl());

            // An existing superior is never replaced.
            if (null == user.getSuperiorUserId()) {
                // 判断当前用户的设备id是否可以绑定关系
                Message message = deviceCheckFromInvite(user.getId(), currentDeviceId);
                if (!message.isSuccess()) {
                    log.warn("当前用户: [{}] 设备id: [{}] 绑定关系的设备校验失败，失败信息: {}", user.getId(), currentDeviceId, message.getLastMessage());
                } else {
                    // 拿到邀请人，作为当前用户的上级
                    UserDetailDto parentUser = userInfoService.loadCache(entity.getInviteId());
                    user.setSuperiorUserId(parentUser.getUserId());
                    user.setTopUserId(parentUser.getSuperiorUserId());
                }
            }
            // Binding the record to this user makes later calls with the same union id skip it,
            // whether or not the device check passed.
            userPreRegMapper.updateByIdentify(unionId, user.getId());
        }
    }

    @Override
    public AccountPublicBriefVO accountBrief(Long userId) {
        // A null userId or a missing cached account gives zeros for both values.
        if (Objects.nonNull(userId)) {
            AccountDetailDto accountDetailDto = accountService.loadAccountCache(userId);
            if (Objects.nonNull(accountDetailDto)) {
                return AccountPublicBriefVO.builder()
                        .totalGold(accountDetailDto.getTotalGold())
                        .liveTimeToGold(accountDetailDto.getLiveTimeToGold())
                        .build();
            }
        }
        return AccountPublicBriefVO.builder()
                .totalGold(BigDecimal.ZERO)
                .liveTimeToGold(BigDecimal.ZERO)
                .build();
    }

    @Override
    public Message deviceCheckFromInvite(Long userId, String deviceId) {
        // A device id of "0" passes without either check.
        if (Objects.equals(deviceId, "0")) {
            return Message.build();
        }
        // 1. 判断用户设备号是否已经为其他用户占有
        List<UserInfoBean> userDetailDtos = listByEquipmentId(deviceId);
        // Fails when any user other than userId already holds the device; a list holding only this
        // user passes.
        if (!CollectionUtils.isEmpty(userDetailDtos)
                && userDetailDtos.stream().anyMatch(p -> !Objects.equals(p.getId(), userId))) {
            return Message.build(false).setMessage("设备号已绑定过其他用户");
        }

        // 2. 判断设备号是否存在
        EquipmentDTO equipmentDTO = equipmentFacadeService.getByDeviceId(deviceId);
        if (Objects.isNull(equipmentDTO)) {
            return Message.build(false).setMessage("设备号不存在");
        }
        return Message.build();
    }

    /**
     * 根据用户的手机号查询用户信息
     * @param phoneNum 手机号
     * @return user
     */
    @Override
    public UserSearchDTO getSearchUserInfo(String phoneNum) {
        UserInfoBean userInfo = userInfoMapper.selectByPhone(phoneNum);
        UserSearchDTO searchDTO = UserSearchDTO.builder().build();
        // exists reflects the phone lookup. vipFlag also requires a user to be found and
        // VipTypeEnum to consider its vip code usable.
        searchDTO.setExists(null != userInfo);
        searchDTO.setVipFlag(null != userInfo && VipTypeEnum.isUsable((byte) userInfo.getVip()));
        return searchDTO;
    }

    @Override
    public String getPhoneNo(Long userId) {
        return userInfoService.loadCache(userId).getPhone();
    }

    @Override
    public List<UserInfoBean> listByEquipmentId(String equipmentId) {
        // deviceCheckFromInvite uses this to see which users already hold a device.
        return userInfoService.listByEquipmentId(equipmentId);
    }
}
