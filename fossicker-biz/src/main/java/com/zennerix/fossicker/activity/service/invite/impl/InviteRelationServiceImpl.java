/*
 * Manages invitation links between an inviter and an invited user. Links are stored as rows
 * through UserInviteRelationMapper, the inviter is set as the invited user's superior through the
 * user service, and per-inviter counters are kept in Redis hashes. A typical flow starts with
 * bindSuccessRelation, which inserts an unbound row, bumps the pop-up counter and, for newer
 * client versions, the new-version counter. It then sends push messages and completes the
 * invite-code task. inviteFinalSuccess later marks the row bound and pays a once-per-pair cash
 * reward plus a VIP reward once enough qualifying friends exist. Batch methods backfill rows for
 * old users and pay their login rewards.
 */
package com.zennerix.fossicker.activity.service.invite.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.domain.UserInviteRelationMapper;
import com.zennerix.fossicker.activity.facade.enums.InviteTypeEnum;
import com.zennerix.fossicker.activity.facade.model.UserInviteRelationDTO;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.param.FriendsListParam;
import com.zennerix.fossicker.activity.model.vo.UserInviteRelation;
import com.zennerix.fossicker.activity.model.vo.UserInvitedVo;
import com.zennerix.fossicker.activity.service.WithdrawService;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.activity.service.invite.InviteRelationService;
import com.zennerix.fossicker.activity.service.task.TaskService;
import com.zennerix.fossicker.enums.TaskEnum;
import com.zennerix.fossicker.order.integration.PushMessageIntegrationService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.enums.CashTypeDetail;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.fasterxml.jackson.core.type.TypeReference;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @Description:邀请服务
 */
@Service
public class InviteRelationServiceImpl implements InviteRelationService {

    private static final Logger log = LogManager.getLogger(InviteRelationServiceImpl.class);

    @Autowired
    private SequenceCreater sequenceCreater;
    @Autowired
    private UserInviteRelationMapper userInviteRelationMapper;
    @Autowired
    private UserInfoFacadeService userInfoFacadeService;
    @Autowired
    private AccountFacadeService accountFacadeService;
    @Autowired
    private ActivityProperties activityProperties;
    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private PushMessageIntegrationService pushMessageIntegrationService;
    @Autowired
    private WithdrawService withdrawService;

    /**
     * Not injected; getTaskService looks it up from the Spring context on first use and caches it.
     * The lookup is not synchronized, so concurrent first calls may each perform it.
     */
    private TaskService taskService;

    private TaskService getTaskService() {
        if (Objects.isNull(taskService)) {
            taskService = SpringContextHolder.getBean(TaskService.class);
        }
        return taskService;
    }

    /**
     * 判断用户是否已有邀请关系
     *
     * @param userId
     * @return
     */
    @Override
    public Boolean hasInviteRelation(Long userId) {
        // Counts rows for this invited id whatever their status, so a pending unbound row already
        // counts as having a relation.
        return userInviteRelationMapper.countByInvitedId(userId) > 0;
    }

    /**
     * 建立邀请关系并设置上级
     *
     * @param userId        用户id(邀请用户)
     * @param invitedUserId 被邀请用户id
     * @return
     */
    @Override
    public Boolean addRelation(Long userId, Long invitedUserId) {
        // The invited user must exist. The row is inserted only after setSuperior succeeds, so a
        // failed superior update leaves no row. The result is whatever addOne reports for the
        // bound (status 1) row.
        UserInfoDto userInfo = userInfoFacadeService.getUserById(invitedUserId);
        if (null == userInfo) {
            return false;
        }
        if (!userInfoFacadeService.setSuperior(invitedUserId, userId)) {
            return false;
        }
        return userInviteRelationMapper.addOne(build(userId, userInfo, true));
    }

    /**
     * 建立邀请关系,(手机号)
     *
     * @param userId  邀请用户id
     * @param phoneNo 被邀请用户手机号
     * @return
     */
    @Override
    public Boolean addRelationByPhone(Long userId, String phoneNo) {
        // Inserts an unbound (status 0) row and returns true without checking addOne's result.
        UserInfoDto invitedUserInfo = userInfoFacadeService.getUserForPhone(phoneNo);
        //未查询到用户信息
        if (null == invitedUserInfo) {
            log.error("建立邀请关系(手机号),查询被邀请者用户信息为空,手机号为:{}", phoneNo);
            return false;
        }
        //用户已经有邀请关系跳过
        if (null != userInviteRelationMapper.selectByInvitedUserId(invitedUserInfo.getId())) {
            log.error("建立邀请关系(手机号),已有邀请关系,手机号为:{}", phoneNo);
            return false;
        }
        userInviteRelationMapper.addOne(build(userId, invitedUserInfo, false));
        return true;
    }

    /**
     * 绑定邀请关系
     *
     * @param userId           被邀请者id
     * @param superiorUserId   邀请者id
     * @return
     */
    @Override
    @Transactional
    public Boolean bindRelation(Long userId, Long superiorUserId) {
        // Unlike addRelation, this inserts a bound row without calling setSuperior.
        UserInfoDto userInfo = userInfoFacadeService.getUserById(userId);
        if (null == userInfo) {
            return Boolean.FALSE;
        }
        //用户已存在邀请关系,则不绑定邀请
        if (hasInviteRelation(userId)) {
            return Boolean.FALSE;
        }
        return userInviteRelationMapper.addOne(build(superiorUserId, userInfo, true));
    }

    /**
     * 绑定成功邀请关系
     *
     * @param userId           被邀请者id
     * @param superiorUserId   邀请者id
     * @return
     */
    @Override
    @Transactional
    public Boolean bindSuccessRelation(Long userId, Long superiorUserId, String currVer) {
        log.info("绑定邀请关系: userId: {} superiorUserId: {}", userId, superiorUserId);
        // Null is checked before zero, so the unboxing in the zero comparisons never sees null; an
        // id of 0 is rejected like a missing one.
        if (Objects.isNull(userId) || Objects.isNull(superiorUserId)
                || 0 == userId || 0 == superiorUserId) {
            log.warn("用户id不能为空:{},{}", userId, superiorUserId);
            return false;
        }
        UserInfoDto userInfo = userInfoFacadeService.getUserById(userId);
        if (null == userInfo) {
            log.warn("用户:{}信息不存在", userId);
            return false;
        }
        //用户存在邀请关系跳过
        if (hasInviteRelation(userId)) {
            log.warn("用户:{}已有邀请关系", userId);
            return false;
        }

        //create邀请关系
        if (Objects.isNull(userInviteRelationMapper.selectByInvitedIdAndStatus(userId))) {
            userInviteRelationMapper.addOne(build(superiorUserId, userInfo, false));
        }
        // The setSuperior result is ignored here, unlike in addRelation, so later steps run even
        // if it fails.
        userInfoFacadeService.setSuperior(userId, superiorUserId);
        //增加弹窗信息
        pushPopUpInfo(superiorUserId);
        //推送给邀请者有好友接受邀请了
        pushMessageIntegrationService.pushHasFriendAcceptInvite(superiorUserId);
        //做一次输入邀请码的任务
        getTaskService().taskComplete(userId,TaskEnum.INPUT_INVITE.name());
        //增加新版本邀请关系
        if (StringUtils.isGrateOrEqualThan(currVer, "2.2.2")) {
            // Only clients whose version passes StringUtils.isGrateOrEqualThan against "2.2.2" are
            // counted. For example "2.3.0" adds 1 to the inviter's field, while "2.1.9" adds
            // nothing.
            redisHashMapAdapter.increment(getNewVersionInviteUserKey(), superiorUserId.toString(), 1);
        }
        return true;
    }


    private KeyGenerator getNewVersionInviteUserKey() {
        return ActivityRedisKey.NEW_VERSION_INVITE_USER_KEY;
    }

    /**
     * 获取邀请好友消息列表
     *
     * @param userId
     * @return
     */
    @Override
    public List<UserInvitedVo> getInvitedList(Long userId) {

        return userInviteRelationMapper.queryInvitedByUserId(userId);
    }

    /**
     * 修改消息阅读状态
     *
     * @param userId
     * @param invitedId
     * @return
     */
    @Override
    public Boolean updateRemind(Long userId, Long invitedId) {
        // True only when the mapper reports at least one updated row.
        return userInviteRelationMapper.updateRemindStatus(userId, invitedId) > 0;
    }

    @Override
    @Async
    public void initRemindStatus() {
        // With @Async and a call through the Spring proxy, this runs on an executor thread and the
        // caller does not wait for the reset.
        userInviteRelationMapper.initRemindStatus();

    }

    @Override
    public Integer getFriendsNum(Long userId) {
        return userInviteRelationMapper.selectFriendsNumByUserId(userId);
    }

    @Override
    public BigDecimal getEarning(Long userId) {
        return userInviteRelationMapper.getEarning(userId);
    }

    /**
     * 按邀请版本获取好友人数
     *
     * @param userId
     * @return
     */
    @Override
    public Integer getFriendsNumByVersion(Long userId) {
        return userInviteRelationMapper.selectFriendsNumByUserIdAndVersion(userId);
    }

    /**
     * 获取近期好友列表信息
     *
     * @param userId
     * @return
     */
    @Override
    public List<UserInviteRelation> getFriendsList(Long userId) {
        return userInviteRelationMapper.getFriendsListInfo(userId);
    }

    @Override
    public Page<UserInviteRelation> getAllFriendsList(FriendsListParam friendsListParam) {
        // startPage attaches the paging values in the parameter to the query run inside
        // doSelectPage, so the mapper call must stay inside that lambda to be paged.
        Page<UserInviteRelation> doSelectPage = PageHelper.startPage(friendsListParam).doSelectPage(() -> userInviteRelationMapper.getAllFriendsListInfo(friendsListParam));
        return doSelectPage;
    }

    /**
     * 奖励老用户，并推送
     *
     * @return
     */
    @Override
    public Boolean rewardOldFriends() {
        // Returns false when there is nothing to reward; otherwise true, whatever happens to
        // individual rewards or pushes.
        List<UserInviteRelation> oldRelationList = userInviteRelationMapper.selectOldFriends();
        if (CollectionUtils.isEmpty(oldRelationList)) {
            log.error("奖励老用户的名单为空");
            return false;
        }
        Map<Long, Integer> pushUserIdMap = new HashMap<>(oldRelationList.size());
        //领取奖励
        oldRelationList.forEach(userInviteRelation -> {
            Long userId = userInviteRelation.getUserId();
            //发放登录邀请奖励
            rewardOldRelation(userInviteRelation);
            Integer friendsNum = pushUserIdMap.get(userId);
            if (Objects.isNull(friendsNum)) {
                pushUserIdMap.put(userId, 1);
            } else {
                pushUserIdMap.put(userId, ++friendsNum);
            }
        });
        //新版本推送通知
        pushUserIdMap.forEach((key, value) -> {
            try {
                pushMessageIntegrationService.pushNewVersionPush(key, value);
            } catch (Exception e) {
                log.error("推送数据异常:{}", e);
            }
        });
        return true;
    }

    /**
     * 获取成功的邀请数量
     *
     * @return
     */
    @Override
    public Integer getSuccessInvitationInfo(Long userId) {
        if (Objects.isNull(userId)) {
            log.error("获取成功邀请好友数,用户id为null");
        }
        KeyGenerator inviteUserMapKey = getInviteUserKey();

        getNewVersionSuccessInviteNum(userId);
        // The returned value is the INVITE_USER_MAP counter that pushPopUpInfo raises once per
        // bindSuccessRelation for this inviter.
        return redisHashMapAdapter.getLong(inviteUserMapKey, userId.toString()).intValue();
    }

    /**
     * 删除成功的邀请
     *
     * @return
     */
    @Override
    public Boolean removeSuccessInvitation(Long userId) {
        if (Objects.isNull(userId)) {
            log.error("删除成功邀请好友数,用户id为null");
        }
        KeyGenerator inviteUserMapKey = getInviteUserKey();
        // Clears both the new-version counter and the pop-up counter for this user by removing
        // their hash fields.
        removeNewVersionInviteNum(userId);
        redisHashMapAdapter.remove(inviteUserMapKey, userId.toString());
        return true;
    }

    /**
     * 增加老的用户关系表
     *
     * @return
     */
    @Override
    public Boolean addOldRelation() {
        // Backfills rows for users returned by getOldRelationUser, using each user's stored
        // superior id as the inviter. Users that already have a row are skipped.
        List<UserInfoDto> oldRelationUserList = userInfoFacadeService.getOldRelationUser();
        if (CollectionUtils.isEmpty(oldRelationUserList)) {
            return false;
        }
        oldRelationUserList.forEach(user -> {
            addOldRelation(user);
        });
        return true;
    }

    /**
     * 更改领取了邀请奖励vip金额
     *
     * @param userId    用户id
     * @param invitedId 被邀请用户id
     * @param rewardAmt
     * @return
     */
    @Override
    public Boolean updateRewardVip(Long userId, Long invitedId, BigDecimal rewardAmt) {
        // Records a cash VIP reward amount with a null gold amount; returns true without checking
        // the update.
        userInviteRelationMapper.rewardVip(userId, invitedId, rewardAmt, null);
        return true;
    }

    @Override
    public Boolean updateGoldRewardVip(Long userId, Long invitedId, Integer rewardAmt) {
        // Same update as updateRewardVip but with the gold amount set and the cash amount null.
        userInviteRelationMapper.rewardVip(userId, invitedId, null, rewardAmt);
        return true;
    }

    /**
     * 构造邀请记录
     *
     * @param userId        邀请人id
     * @param userInfo      被邀请人信息
     * @param bindRelation  是否绑定邀请关系
     * @return
     */
    private UserInviteRelation build(Long userId, UserInfoDto userInfo, boolean bindRelation) {
        // One timestamp serves as create, modify and success time. The id comes from
        // sequenceCreater, remindStatus starts at 0, and status is 1 when bindRelation is true,
        // otherwise 0. inviteVersion defaults to 1; addOldRelation overrides it with 0.
        Date current = new Date();
        return UserInviteRelation.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .invitedPhone(userInfo.getPhoneno())

                .status(bindRelation ? 1 : 0)
                .invitedId(userInfo.getId())
                .invitedName(userInfo.getNickName())
                .invitedHeadImg(userInfo.getHeadImg())
                .remindStatus(0)
                //新接口用于区分新旧版本
                .inviteVersion(1)
                .createTime(current)
                .modifyTime(current)
                .inviteSuccessTime(current)
                .build();
    }


    @Override
    public Message inviteFinalSuccess(Long invitedId, Long userId) {
        // Order: the row is marked bound first, then the login cash reward, then the VIP check.
        // Both reward results are ignored and a plain Message is always returned. The login reward
        // is skipped when no row exists for the pair.
        log.info("下发邀请奖励 邀请人: [{}] 被邀请人: [{}]", userId, invitedId);

        //更新绑定状态
        userInviteRelationMapper.updateBindStatus(userId, invitedId);
        //发放邀请登录奖励
        rewardInviteForLogin(userId, invitedId);
        //邀请好友数达标时下发会员
        rewardInviteForVip(userId, invitedId);
        return Message.build();
    }

    @Override
    public Message updateInviteType(Long userId, Long invitedId, InviteTypeEnum inviteTypeEnum) {
        // Stores the enum constant's name as the invite type.
        userInviteRelationMapper.updateInviteType(userId, invitedId, inviteTypeEnum.name());
        return Message.build(true);
    }

    @Override
    public UserInviteRelationDTO getFirstSuccessCashInviteRelationInfo(Long userId) {
        return convert(userInviteRelationMapper.getFirstSuccessCashInviteRelationInfo(userId));
    }

    /**
     * Null maps to null; otherwise the properties that match by name are copied into a new DTO.
     */
    private UserInviteRelationDTO convert(UserInviteRelation relation) {
        if (Objects.isNull(relation)) {
            return null;
        }
        UserInviteRelationDTO relationDTO = new UserInviteRelationDTO();
        BeanUtils.copyProperties(relation, relationDTO);
        return relationDTO;
    }

    @Override
    public Message inviteFinalSuccessForV2(Long invitedId, Long userId) {
        log.info("下发邀请奖励 邀请人: [{}] 被邀请人: [{}]", userId, invitedId);

        // Only marks the pair bound; no login or VIP reward is paid on this path.
        userInviteRelationMapper.updateBindStatus(userId, invitedId);
        return Message.build();
    }

    /**
     * 发送邀请登录奖励,同一被邀请用户只发放一次
     * @param userId
     * @param invitedId
     * @return
     */
    private boolean rewardInviteForLogin(Long userId, Long invitedId) {
        //判断是否之前已经获取过此用户奖励
        KeyGenerator loginRewardKey = ActivityRedisKey.HAVA_REWARD_LOGIN_INVITE;
        TypeReference<List<Long>> typeReference = new TypeReference<List<Long>>() {
        };
        // HAVA_REWARD_LOGIN_INVITE maps the inviter id to the list of invited ids already
        // rewarded. For example, if inviter 7 holds [3], invitedId 3 is refused, while invitedId 5
        // is paid and the list becomes [3,5].
        List<Long> invitedIdList = redisHashMapAdapter.get(loginRewardKey,
                userId.toString(), typeReference);
        if (!CollectionUtils.isEmpty(invitedIdList) && invitedIdList.contains(invitedId)) {
            log.warn("该用户:{}已经获取此用户:{} 的邀请奖励,不再发放奖励", userId, invitedId);
            return false;
        }
        //查询邀请关系
        UserInviteRelation userInviteRelation = userInviteRelationMapper.selectByUserAndInvitedId(userId, invitedId);
        if (Objects.isNull(userInviteRelation)) {
            log.warn("未查询到俩用户的邀请关系,邀请人:{}, 被邀请人:{}", userId, invitedId);
            return false;
        }

        //发放邀请登录奖励
        BigDecimal inviteUserReward = new BigDecimal(activityProperties.getInviteUserReward());
        userInviteRelationMapper.rewardLogin(userId, invitedId, inviteUserReward);
        //增加邀请人现金
        CashIncrementParam cashIncrementParam = new CashIncrementParam(userId, inviteUserReward, invitedId, CashTypeDetail.INVITE_LOGIN);
        accountFacadeService.cashIncrement(cashIncrementParam);
        //记入已获取奖励缓存
        if (CollectionUtils.isEmpty(invitedIdList)) {
            invitedIdList = new ArrayList<>();
        }
        invitedIdList.add(invitedId);
        redisHashMapAdapter.put(loginRewardKey, userId.toString(), invitedIdList);
        return true;
    }

    /**
     * VIP奖励发放,给邀请方下发VIP
     */
    private boolean rewardInviteForVip(Long userId, Long invitedId) {
        //查询可用于奖励vip的邀请关系,只保留已绑定微信和淘宝的好友
        List<UserInviteRelation> rewardVipUserList = userInviteRelationMapper.getRewardVipUserList(userId);
        // Keeps only invited users who still exist and have both a non-blank WeChat nickname and a
        // non-blank Taobao nickname. This costs one user lookup per candidate row.
        rewardVipUserList = rewardVipUserList.stream().filter(p -> {
            UserInfoDto user = userInfoFacadeService.getUserById(p.getInvitedId());
            if (Objects.nonNull(user)) {
                return org.apache.commons.lang3.StringUtils.isNotBlank(user.getWechatNickName())
                        && org.apache.commons.lang3.StringUtils.isNotBlank(user.getTaobaoNickName());
            }
            return false;
        }).collect(Collectors.toList());
        //是否完成邀请奖励任务
        if (CollectionUtils.isEmpty(rewardVipUserList) ||
                rewardVipUserList.size() < activityProperties.getInviteUserRewardNum()) {
            log.warn("用户:{}所邀请的好友数未达到规定奖励vip数,被邀请用户:{}", userId, invitedId);
            return false;
        }
        //更改领取状态
        List<Long> invitedUserIdList = new ArrayList<>();
        // The first three qualifying rows, in the order the mapper returned them, are the ones
        // reported in relationId as a JSON array such as [11,12,13].
        rewardVipUserList.subList(0, 3).forEach(userInviteRelation -> {
            invitedUserIdList.add(userInviteRelation.getInvitedId());
        });

        //请求创建会员
        TobeVipParam tobeVipParam = new TobeVipParam();
        tobeVipParam.setUserId(userId);
        tobeVipParam.setType(1);
        tobeVipParam.setRelationId(JSON.toJSONString(invitedUserIdList));
        // The consume marks are written only after tobeVip succeeds; a false result only logs and
        // returns false.
        if (!vipFacadeService.tobeVip(tobeVipParam)) {
            log.warn("创建会员失败,创建信息为:{}", JSON.toJSONString(tobeVipParam));
            return false;
        }
        // The same three rows named in relationId are marked consumed, one update per row id.
        rewardVipUserList.subList(0, 3).forEach(userInviteRelation ->
                userInviteRelationMapper.updateConsumeStatusById(userInviteRelation.getId()));

        return true;
    }

    /**
     * 邀请成功后添加弹窗信息
     *
     * @param userId
     * @return
     */
    private boolean pushPopUpInfo(Long userId) {
        // Adds 1 to the inviter's pop-up counter on each call and always returns true.
        KeyGenerator inviteUserMapKey = getInviteUserKey();
        redisHashMapAdapter.increment(inviteUserMapKey, userId.toString(), 1);
        return true;
    }


    private KeyGenerator getInviteUserKey() {
        return ActivityRedisKey.INVITE_USER_MAP;
    }


    /**
     * 老用户奖励发放
     *
     * @param userInviteRelation
     * @return
     */
    private boolean rewardOldRelation(UserInviteRelation userInviteRelation) {
        // Pairs with a null id are skipped. Otherwise true is returned even when the login reward
        // was skipped as a duplicate or for a missing row.
        Long userId = userInviteRelation.getUserId();
        Long invitedUserId = userInviteRelation.getInvitedId();

        if (Objects.isNull(userId) || Objects.isNull(invitedUserId)) {
            log.error("用户id不能为空:{},{}", userId, invitedUserId);
            return false;
        }
        //登录领取功能
        rewardInviteForLogin(userId, invitedUserId);
        return true;
    }

    /**
     * 增加老用户邀请关系
     *
     * @param invitedUserInfo
     * @return
     */
    private boolean addOldRelation(UserInfoDto invitedUserInfo) {
        // The invited user's superior id becomes the inviter. The row is unbound (status 0) with
        // inviteVersion 0, unlike the version 1 rows that build creates.
        if (null == invitedUserInfo) {
            log.error("增加老用户邀请关系,用户信息为空");
            return false;
        }
        //用户已经有邀请关系跳过
        if (null != userInviteRelationMapper.selectByInvitedUserId(invitedUserInfo.getId())) {
            log.error("增加老用户邀请关系,已有邀请关系,用户id为:{}", invitedUserInfo.getId());
            return false;
        }
        UserInviteRelation userInviteRelation = build(invitedUserInfo.getSuperiorUserId(), invitedUserInfo, false);
        userInviteRelation.setInviteVersion(0);
        userInviteRelationMapper.addOne(userInviteRelation);
        return true;
    }

    @Override
    public Integer getNewVersionSuccessInviteNum(Long userId) {
        // Reads the counter that bindSuccessRelation raises only for clients at or above "2.2.2".
        return redisHashMapAdapter.getLong(getNewVersionInviteUserKey(), userId.toString()).intValue();
    }

    private void removeNewVersionInviteNum(Long userId) {
        // Removes only the new-version counter field; removeSuccessInvitation also clears the
        // pop-up counter.
        redisHashMapAdapter.remove(getNewVersionInviteUserKey(), userId.toString());
    }

}
