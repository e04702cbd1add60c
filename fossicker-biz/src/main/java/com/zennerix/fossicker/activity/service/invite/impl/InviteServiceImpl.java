/*
 * Spring service behind both the internal invite interface and the invite facade: it resolves
 * invite codes, checks and binds inviter–invitee relations, lists invited friends with
 * browse-based gold, and sends reminder and invite SMS. User lookups go through
 * UserInfoFacadeService and relation writes through InviteRelationService. bindRelation runs
 * checkInviteCode first, then binds, then triggers the final-success step, so a relation is only
 * written after every check passes. Apart from the injected collaborators and the two config
 * beans, the class keeps no shared state.
 */
package com.zennerix.fossicker.activity.service.invite.impl;

import com.zennerix.fossicker.activity.config.InviteConfig;
import com.zennerix.fossicker.activity.config.TaskConfig;
import com.zennerix.fossicker.activity.domain.UserAddressListMapper;
import com.zennerix.fossicker.activity.enums.RemindStatusEnum;
import com.zennerix.fossicker.activity.facade.InviteFacadeService;
import com.zennerix.fossicker.activity.facade.model.UserInviteRelationDTO;
import com.zennerix.fossicker.activity.model.dto.InviteListDto;
import com.zennerix.fossicker.activity.model.dto.InviteResultDTO;
import com.zennerix.fossicker.activity.model.dto.InviterDto;
import com.zennerix.fossicker.activity.model.param.BindInviteListParam;
import com.zennerix.fossicker.activity.model.param.BindInviteParam;
import com.zennerix.fossicker.activity.model.param.RemindParam;
import com.zennerix.fossicker.activity.model.vo.UserAddressList;
import com.zennerix.fossicker.activity.model.vo.UserInvitedVo;
import com.zennerix.fossicker.activity.service.UserAddressListService;
import com.zennerix.fossicker.activity.service.invite.InviteRelationService;
import com.zennerix.fossicker.activity.service.invite.InviteService;
import com.zennerix.fossicker.integration.commodity.service.BrowseFlowFacadeService;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.InviteInfoDTO;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 邀请
 */
@Service
public class InviteServiceImpl implements InviteService, InviteFacadeService {

    private static final Logger log = LoggerFactory.getLogger(InviteServiceImpl.class);

    @Autowired
    private InviteRelationService inviteRelationService;

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    /**
     * Only used by getInvitedList, to fetch total browse counts for every invited user in one
     * call.
     */
    @Autowired
    private BrowseFlowFacadeService browseFlowFacadeService;

    @Autowired
    private TaskConfig taskConfig;

    @Autowired
    private InviteConfig inviteConfig;

    @Autowired
    private UserAddressListService userAddressListService;

    /**
     * Only used by invite, to read the address-list row whose phone replaces the phone sent in the
     * request.
     */
    @Autowired
    private UserAddressListMapper userAddressListMapper;

    @Autowired
    private SmsFacadeService smsFacadeService;

    /**
     * 根据用户id获取邀请码
     */
    @Override
    public String getInviteCodeByUserId(Long userId) {
        // A missing user gives an empty string rather than null, so callers cannot tell an unknown
        // user from a blank code without the log.
        UserInfoDto userInfo = userInfoFacadeService.getUserById(userId);
        if (null == userInfo) {
            log.error("用户[{}]邀请码不存在", userId);
            return "";
        }
        return userInfo.getInviteCode();
    }

    /**
     * 根据用户id获取邀请信息
     */
    @Override
    public InviteInfoDTO getInviteInfoByUserId(Long userId) {
        return userInfoFacadeService.getInviteInfoByUserId(userId);
    }

    @Override
    public Boolean bindRelation(BindInviteParam bindInviteParam) {
        // Both ids are required here, so checkInviteCode below always looks the inviter up by id
        // and never falls back to the input code.
        if (Objects.isNull(bindInviteParam.getUserId()) || Objects.isNull(bindInviteParam.getInviteUserId())) {
            log.error("邀请码绑定关系,用户id不能为空,邀请人id:{}, 被邀请人id:{}", bindInviteParam.getInviteUserId(), bindInviteParam.getUserId());
            return Boolean.FALSE;
        }
        InviteResultDTO checkResult = checkInviteCode(bindInviteParam);
        if (null == checkResult || !checkResult.getSuccess()) {
            return false;
        }
        // curVer is passed through unchanged; the final-success step runs only when the bind
        // reports true.
        Boolean res = inviteRelationService.bindSuccessRelation(bindInviteParam.getUserId(), bindInviteParam.getInviteUserId(), bindInviteParam.getCurVer());
        if (res) {
            // The invitee is fetched again and must exist before inviteFinalSuccessForV2 runs;
            // that call's outcome does not change the returned value.
            UserInfoDto user = userInfoFacadeService.getUserById(bindInviteParam.getUserId());
            if (Objects.nonNull(user)) {
                inviteRelationService.inviteFinalSuccessForV2(bindInviteParam.getUserId(), bindInviteParam.getInviteUserId());
            }
        }
        return res;
    }

    @Override
    public InviteResultDTO checkInviteCode(BindInviteParam bindInviteParam) {

        // Only an explicit FALSE turns binding off; a null switch passes, because
        // Objects.equals(null, FALSE) is false.
        if (Objects.equals(inviteConfig.getInviteCodeSwitch(), Boolean.FALSE)) {
            return new InviteResultDTO("绑定失败");
        }
        Long invitedUserId = bindInviteParam.getUserId();
        Long inviteUserId = bindInviteParam.getInviteUserId();

        if (Objects.isNull(invitedUserId)) {
            return new InviteResultDTO("用户id必填");
        }
        //检查邀请人是否存在
        UserInfoDto userInfoDto;
        // With no inviter id, the typed input is looked up as an invite code or a phone number, so
        // either one identifies the inviter.
        if (Objects.isNull(inviteUserId)) {
            userInfoDto = userInfoFacadeService.getUserByInviteCodeOrPhone(bindInviteParam.getInputCode());
        } else {
            userInfoDto = userInfoFacadeService.getUserById(inviteUserId);
        }
        if (Objects.isNull(userInfoDto) || Objects.isNull(userInfoDto.getId())) {
            log.warn("用户[{}]校验邀请关系失败,该邀请码无效", bindInviteParam.getUserId());
            return new InviteResultDTO("邀请码无效，请重新输入");
        }
        if (Objects.equals(invitedUserId, userInfoDto.getId())) {
            return new InviteResultDTO("不可以成为自己的好友");
        }
        //被邀请人不能是邀请人的上级
        if (invitedUserId.equals(userInfoDto.getSuperiorUserId()) || invitedUserId.equals(userInfoDto.getTopUserId())) {
            log.warn("用户[{}]邀请的邀请人不可为好友，请重新输入", invitedUserId);
            return new InviteResultDTO("邀请人不可为好友，请重新输入");
        }

        //检查被邀请人是否存在邀请人
        UserInfoDto invitedUserInfoDTO = userInfoFacadeService.getUserById(invitedUserId);
        if (Objects.isNull(invitedUserInfoDTO) || Objects.isNull(invitedUserInfoDTO.getId())) {
            return new InviteResultDTO("无被邀请人信息");
        }
        // A user who already has a superior is refused, so an existing relation is never
        // overwritten.
        if (Objects.nonNull(invitedUserInfoDTO.getSuperiorUserId())) {
            return new InviteResultDTO("你已有邀请人，不可输入");
        }

        // The only return carrying the inviter's id, nickname and head image; every earlier return
        // carries just a message.
        return new InviteResultDTO(userInfoDto.getId(), userInfoDto.getNickName(), userInfoDto.getHeadImg());
    }

    @Override
    public Message rewardRemedy(String userIds) {
        if (StringUtils.isBlank(userIds)) {
            return Message.build(false).setMessage("参数有误");
        }
        // Ids are comma-separated; a value Long.parseLong rejects, such as one with spaces, throws
        // and stops the loop, leaving earlier ids already processed. Only users with a superior
        // are processed again.
        Arrays.asList(userIds.split(",")).forEach(userIdText -> {
            long id = Long.parseLong(userIdText);
            UserInfoDto user = userInfoFacadeService.getUserById(id);
            if (Objects.nonNull(user) && Objects.nonNull(user.getSuperiorUserId())) {
                inviteRelationService.inviteFinalSuccessForV2(user.getId(), user.getSuperiorUserId());
            }
        });
        return Message.build();
    }

    @Override
    public boolean judgeVipFriendCashReward(Long userId) {
        return userInfoFacadeService.judgeVipFriendCashReward(userId);
    }

    @Override
    public InviteListDto getInvitedList(Long userId) {
        if (log.isDebugEnabled()) {
            log.debug("开始获取用户[{}]邀请成功的好友信息", userId);
        }
        List<UserInvitedVo> userInvitedVoList = inviteRelationService.getInvitedList(userId);
        if (CollectionUtils.isEmpty(userInvitedVoList)) {
            return convertToEmptyDto();
        }
        // The invited users' ids are gathered so that browse totals come back in one map keyed by
        // user id.
        List<Long> userIdList = userInvitedVoList.stream()
                .map(UserInvitedVo::getUserId)
                .collect(Collectors.toList());
        Map<Long, Integer> totalBrowseMap = browseFlowFacadeService.getTotalBrowseMap(userIdList);
        return convert(userInvitedVoList, totalBrowseMap);
    }

    private InviteListDto convert(List<UserInvitedVo> userInvitedVoList, Map<Long, Integer> browseCountVoMap) {
        List<InviterDto> inviterDtoList = Lists.newArrayList();
        userInvitedVoList.forEach(
                userInvitedVo -> inviterDtoList.add(convert(browseCountVoMap, userInvitedVo))
        );
        // totalAmount is the count times the configured reward, with intValue dropping any
        // fraction: 3 friends at a reward of 5 give "15". Browse counts do not affect it.
        return InviteListDto.builder()
                .inviteCount(userInvitedVoList.size())
                .totalAmount(String.valueOf(userInvitedVoList.size() * inviteConfig.getReward().intValue()))

                .inviteDtoList(inviterDtoList)
                .build();
    }

    private InviterDto convert(Map<Long, Integer> browseCountVoMap, UserInvitedVo userInvitedVo) {
        // A null map or a user missing from it counts as 0 browses, which earns 0 gold.
        Integer totalBrowseCount = (null == browseCountVoMap || null == browseCountVoMap.get(userInvitedVo.getUserId())) ? 0 : browseCountVoMap.get(userInvitedVo.getUserId());
        // Characters 3 to 6 of the phone become "****", so an 11-digit number keeps its first
        // three and last four digits. A phone shorter than 3 characters makes StringBuffer.replace
        // throw.
        return InviterDto.builder()
                .userId(userInvitedVo.getUserId())
                .phone(new StringBuffer(userInvitedVo.getInvitedPhone()).replace(3, 7, "****").toString())
                .browseCount(totalBrowseCount)
                .contributeGold(calculateContributeGold(totalBrowseCount))
                .remind(userInvitedVo.getRemindStatus().equals(RemindStatusEnum.REMINDED.getCode()))
                .build();
    }

    /**
     * Tiers add up, each scaled by the per-view reward r. With r = 1, 250 views give 100×8 + 150×3
     * = 1250, and 1000 views give 800 + 300×3 + 500×2 + 100×1 = 2800.
     */
    private Integer calculateContributeGold(Integer totalBrowseCount) {
        //目前浏览数量是分段式计算，区间为[0,100], (100,400], (400,900], (900, +∞)
        //计算规则：按区间累计，各区间每次浏览的金币倍数依次为8、3、2、1
        if (totalBrowseCount >= 0 && totalBrowseCount <= 100) {
            return totalBrowseCount * taskConfig.getGoodsViewReward().intValue() * 8;
        }
        if (totalBrowseCount > 100 && totalBrowseCount <= 400) {
            return 100 * taskConfig.getGoodsViewReward().intValue() * 8 + ((totalBrowseCount -100) * taskConfig.getGoodsViewReward().intValue() * 3);
        }
        if (totalBrowseCount > 400 && totalBrowseCount <= 900) {
            return 100 * taskConfig.getGoodsViewReward().intValue() * 8 + 300 * taskConfig.getGoodsViewReward().intValue() * 3 + ((totalBrowseCount -400) * taskConfig.getGoodsViewReward().intValue() * 2);
        }
        return 100 * taskConfig.getGoodsViewReward().intValue() * 8 + 300 * taskConfig.getGoodsViewReward().intValue() * 3 + 500* taskConfig.getGoodsViewReward().intValue() * 2+ ((totalBrowseCount -900) * taskConfig.getGoodsViewReward().intValue());
    }

    /**
     * Returned when the relation service gives no invited users, so the browse-count lookup is
     * skipped entirely.
     */
    private InviteListDto convertToEmptyDto() {
        return InviteListDto.builder()
                .inviteCount(0)
                .totalAmount("0")
                .inviteDtoList(Lists.newArrayList())
                .build();
    }

    @Override
    public Boolean remind(RemindParam remindParam) {
        if (log.isDebugEnabled()) {
            log.debug("用户[{}]提醒被邀请用户[{}]浏览商品", remindParam.getUserId(), remindParam.getInvitedUserId());
        }
        // The SMS goes out only when updateRemind reports true. If the invited user cannot be
        // found after the update, the method still returns false.
        if (inviteRelationService.updateRemind(remindParam.getUserId(), remindParam.getInvitedUserId())) {
            UserInfoDto userInfoDto = userInfoFacadeService.getUserById(remindParam.getInvitedUserId());
            if (null != userInfoDto) {
                smsFacadeService.sendSms(userInfoDto.getPhoneno(), SmsTempEnum.REIMNDER_SMS);
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public Message invite(BindInviteListParam bindInviteListParam) {
        if (log.isDebugEnabled()) {
            log.debug("用户发送邀请短信,data:[{}]", bindInviteListParam);
        }
        //检验手机号是否已注册
        UserInfoDto userInfoDto = userInfoFacadeService.getUserByInviteCodeOrPhone(bindInviteListParam.getPhone());
        if (null != userInfoDto) {
            log.error("手机号: [{}] 已注册用户，无法邀请", bindInviteListParam.getPhone());
            return Message.build(false).setMessage("该号码已注册");
        }
        // Address-list path. invited(id) returning false is treated as a repeat invite. It runs
        // before the row is read, so a missing row ends in the generic failure below after that
        // call has already been made.
        if (null != bindInviteListParam.getId()) {
            if (!userAddressListService.invited(bindInviteListParam.getId())) {
                return Message.build(false).setMessage("邀请失败，请勿重复邀请");
            }
            UserAddressList userAddressList = userAddressListMapper.selectByPrimaryKey(bindInviteListParam.getId());
            if (userAddressList != null) {
                // The stored phone overrides the request phone, so it is checked for registration
                // again; the first check only covered the request phone.
                bindInviteListParam.setPhone(userAddressList.getPhone());
                if (null != userInfoFacadeService.getUserByInviteCodeOrPhone(userAddressList.getPhone())) {
                    log.error("手机号: [{}] 已注册用户，无法邀请", userAddressList.getPhone());
                    return Message.build(false).setMessage("该号码已注册");
                }
                return sendInviteSms(bindInviteListParam);
            }
        } else if (StringUtils.isNotBlank(bindInviteListParam.getPhone())) {
            // Phone-only path: the inviter id and phone pair must be accepted by invited before
            // the SMS is sent, otherwise this counts as a repeat invite.
            if (userAddressListService.invited(bindInviteListParam.getUserId(), bindInviteListParam.getPhone())) {
                return sendInviteSms(bindInviteListParam);
            }
            return Message.build(false).setMessage("邀请失败，请勿重复邀请");
        }
        // Reached when the request has neither an id nor a non-blank phone, or when the id has no
        // address-list row.
        return Message.build(false).setMessage("邀请失败");
    }

    private Message sendInviteSms(BindInviteListParam bindInviteListParam) {
        // The inviter's user id goes to the relative-invite template along with the target phone.
        return smsFacadeService.sendSms(bindInviteListParam.getPhone(), SmsTempEnum.RELATIVE_INVITE, bindInviteListParam.getUserId());
    }

    @Override
    public List<String> scrollBar() {
        // The scroll-bar texts come straight from config, with no per-user filtering.
        return inviteConfig.getMessage();
    }

    /**
     * A null inviter id returns false without touching relations; otherwise the phone is linked to
     * the inviter by the relation service.
     */
    public Boolean addRelationBySms(Long userId,String phone){
        if (Objects.isNull(userId)) {
            log.info("邀请者用户id为空,用户手机号为:{}",phone);
            return false;
        }
        return inviteRelationService.addRelationByPhone(userId,phone);
    }
    /**
     * Delegates entirely to the relation service; nothing is checked or converted here.
     */
    public UserInviteRelationDTO getFirstSuccessCashInviteRelationInfo(Long userId){
        return inviteRelationService.getFirstSuccessCashInviteRelationInfo(userId);
    }

}
