/*
 * Builds the withdrawal screens for a user and records per-activity withdrawal state in Redis.
 * getGoldWithdrawList combines the cached account balance, the normal withdrawal list and a
 * filtered activity list. goldInfoWithTypeDetail parses the activity config JSON, drops entries
 * based on Redis counters and flags, and hands each kept entry to detailInfoByType, which fills
 * progress fields from facade services by activity type. listCashWithdraw parses a cash list from
 * config and removes options below configured minimums unless the user counts as an early user,
 * judged by a judge marker bit or by comparing the first take-out order time or first successful
 * invite time with VERSION_1_7_0_UP_TIME. The Redis hashes written by addWithdrawTimes and
 * addUserActivityTimes are the ones read by getWithdrawTimes and existUserActivityTimes, so those
 * writes decide which entries appear later.
 */
package com.zennerix.fossicker.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.facade.ActivityFacadeService;
import com.zennerix.fossicker.activity.facade.ActivitySignFacadeService;
import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.InviteFacadeService;
import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.activity.facade.model.UserInviteRelationDTO;
import com.zennerix.fossicker.base.param.UserIdParam;
import com.zennerix.fossicker.config.UserGoldProperties;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.constant.AccountRedisKey;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.order.facade.dto.TakeOutOrderInfoFacadeDTO;
import com.zennerix.fossicker.order.facade.service.OrderFacadeService;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.service.ThridpartWithdrawFlowService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.WithdrawFlowForVideoService;
import com.zennerix.fossicker.service.WithdrawFlowService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.user.model.constant.ActivityTypeEnum;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.fossicker.user.model.dto.CashWithdrawListDto;
import com.zennerix.fossicker.user.model.dto.GoldWithdrawListNewDto;
import com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.param.NewVersionGoldWithdrawParam;
import com.zennerix.fossicker.user.model.vo.CashNormalWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailNewBean;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawForVideoBean;
import com.zennerix.fossicker.user.model.withdraw.GoldWithTypeDetailBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 提现相关业务类
 *
 */
@Service
@Slf4j
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class WithdrawFlowServiceImpl implements WithdrawFlowService {

    /**
     * 账号相关
     */
    private final AccountService accountService;

    /**
     * 获取第三方提现列表
     */
    private final ThridpartWithdrawFlowService thridpartWithdrawFlowService;

    /**
     * 获取新人金币提现列表
     */
    private final NewbieGoldWithdrawService newbieGoldWithdrawService;

    /**
     * 用户提现相关配置
     */
    private final UserGoldProperties userGoldProperties;


    private final AccountBusinessService accountBusinessService;

    private final ActivityWithdrawFacadeService activityWithdrawFacadeService;
    private final ActivitySignFacadeService activitySignFacadeService;
    private final WithdrawFlowForVideoService withdrawFlowForVideoService;
    /**
     * Backs the per-type hashes from buildKey: each field is a user id, holding either a RIGHT_NOW
     * withdrawal count or a presence flag for a newbie activity.
     */
    private final RedisHashMapAdapter redisHashMapAdapter;
    /**
     * Supplies the cash withdrawal list JSON, the shopping, take-out and invite minimum amounts,
     * and the target counts for newbie sign, invite and lottery progress.
     */
    private final UserWithdrawProperties userWithdrawProperties;
    private final UserInfoService userInfoService;
    private final OrderFacadeService orderFacadeService;
    private final InviteFacadeService inviteFacadeService;
    private final RedisSetAdapter redisSetAdapter;
    private final InviteRelationFacadeService inviteRelationFacadeService;
    private final ActivityFacadeService activityFacadeService;

    static {
        // Computes the cutoff once at class load from the current instant with year, month and day
        // overwritten, then passed through DateUtils.getClearDate; listCashWithdraw compares order
        // and invite creation times against it with before().
        Date versionTime;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, 2020);
        instance.set(Calendar.MONTH, Calendar.APRIL);
        instance.set(Calendar.DAY_OF_MONTH, 28);
        versionTime = DateUtils.getClearDate(instance.getTime());
        VERSION_1_7_0_UP_TIME = versionTime;
    }


    /**
     * 获取新人金币提现列表
     *
     * @param userId 用户id
     * @return 金币提现列表
     */
    @Override
    public GoldWithdrawListNewDto getGoldWithdrawList(Long userId) {
        AccountDetailDto userAccount = accountService.loadAccountCache(userId);
        // A missing account yields a DTO built with no fields set, so callers get no lists rather
        // than an exception.
        if (Objects.isNull(userAccount)) {
            log.warn("用户: {} 账户不存在", userId);
            return GoldWithdrawListNewDto.builder().build();
        }

        // Loaded here only for the drawn-today flag; videoTypeInfo loads it again for the video
        // entry.
        NewbieVideoActivityInfoDto newbieVideoActivityInfoDto = withdrawFlowForVideoService.videoInfo(userId);
        // newbieFlag is always true and the activity list is always built with isNewbie true, so
        // NORMAL_VIDEO_TYPE entries never appear here; a null usable gold is reported as 0.
        return GoldWithdrawListNewDto.builder()
                .newbieFlag(true)
                .normalList(thridpartWithdrawFlowService.getNormalWithdraw(userId))
                .usableGold(null == userAccount.getUsableGold() ? 0L : userAccount.getUsableGold().longValue())
                .activityList(goldInfoWithTypeDetail(userId, true))
                .isDrawTodayFlag(withdrawFlowForVideoService.isDrawTodayForVideo(newbieVideoActivityInfoDto))
                .build();
    }

    @Override
    public CashWithdrawListDto listCashWithdraw(UserIdParam param) {
        // The config JSON is parsed on every call, so the setShopping, setTakeout and setInvite
        // calls below replace lists on a freshly parsed object.
        CashWithdrawListDto cashWithdrawListDto = JSONObject.parseObject(userWithdrawProperties.getCashWithdrawList(), CashWithdrawListDto.class);

        //是否为1.7.0版本前的用户
        AtomicBoolean isVersion170Before = new AtomicBoolean(true);
        // The flag starts true and is cleared only when the cached user exists and has the
        // SET_SPECIAL_1_7_0 bit set in judgeMarker; AtomicBoolean holders are used because the
        // filter lambdas need effectively final variables.
        UserDetailDto userDetailDto = userInfoService.loadCache(param.getUserId());
        if (Objects.nonNull(userDetailDto) && Objects.nonNull(userDetailDto.getJudgeMarker())) {
            if (BitOperatorUtil.getBitAsBoolean(userDetailDto.getJudgeMarker(), UserJudgeMarkerEnum.SET_SPECIAL_1_7_0.getIndex())) {
                isVersion170Before.set(false);
            }
        }

        //购物过滤最低金额以下的提现
        List<CashNormalWithdrawDetailBean> shoppingList = cashWithdrawListDto.getShopping().stream().filter(p -> {
            // Only users with the marker bit have shopping options filtered, e.g. with
            // shoppingNormalMix 5 and amounts 1, 5 and 10, such a user sees 5 and 10 while an
            // unmarked user sees all three.
            if (!isVersion170Before.get()) {
                return p.getAmount().compareTo(userWithdrawProperties.getShoppingNormalMix()) >= 0;
            } else {
                return true;
            }
        }).collect(Collectors.toList());
        cashWithdrawListDto.setShopping(shoppingList);

        //外卖过滤最低金额以下的提现
        AtomicBoolean isVersion170BeforeTakeOuted = new AtomicBoolean(false);

        //是否在1.7.0版本上线前点过外卖(点过则不过滤)
        if (isVersion170Before.get()) {
            // Only unmarked users are checked here: if their first take-out order was created
            // before VERSION_1_7_0_UP_TIME no take-out minimum applies, while a missing order or
            // create time leaves the minimum in force.
            TakeOutOrderInfoFacadeDTO firstTakeOutOrder = orderFacadeService.getFirstTakeOutOrder(param.getUserId());
            if (Objects.nonNull(firstTakeOutOrder) && Objects.nonNull(firstTakeOutOrder.getSourceOrderCreateTime())) {
                if (firstTakeOutOrder.getSourceOrderCreateTime().before(VERSION_1_7_0_UP_TIME)) {
                    isVersion170BeforeTakeOuted.set(true);
                }
            }
        }
        // Marked users always go through the minimum check, because the exemption flag can only be
        // set inside the unmarked branch above.
        List<CashNormalWithdrawDetailBean> takeOutList = cashWithdrawListDto.getTakeout().stream().
                filter(p -> isVersion170BeforeTakeOuted.get() || p.getAmount().compareTo(userWithdrawProperties.getTakeOutNormalMix()) >= 0).
                collect(Collectors.toList());
        cashWithdrawListDto.setTakeout(takeOutList);

        //邀请过滤最低金额以下的提现
        AtomicBoolean isVersion170BeforeInvited = new AtomicBoolean(false);
        //是否在1.7.0版本上线前成功邀请过(邀请过则不过滤)
        if (isVersion170Before.get()) {
            // Same exemption rule as take-out, using the creation time of the first successful
            // cash invite relation and the inviteNormalMix minimum.
            UserInviteRelationDTO relationInfo = inviteFacadeService.getFirstSuccessCashInviteRelationInfo(param.getUserId());
            if (Objects.nonNull(relationInfo) && Objects.nonNull(relationInfo.getCreateTime())) {
                if (relationInfo.getCreateTime().before(VERSION_1_7_0_UP_TIME)) {
                    isVersion170BeforeInvited.set(true);
                }
            }
        }
        List<CashNormalWithdrawDetailBean> inviteList = cashWithdrawListDto.getInvite().stream().
                filter(p -> isVersion170BeforeInvited.get() || p.getAmount().compareTo(userWithdrawProperties.getInviteNormalMix()) >= 0).
                collect(Collectors.toList());
        cashWithdrawListDto.setInvite(inviteList);
        return cashWithdrawListDto;
    }

    /**
     * 获取相关提现类型的提现详细
     *
     * @param userId 用户id
     * @return List<GoldWithTypeDetailBean>
     */
    private List<GoldWithTypeDetailBean> goldInfoWithTypeDetail(Long userId, boolean isNewbie) {
        // Entries are handled in config order, each either mapped to null and removed by the final
        // filter or converted; the RIGHT_NOW count and the three newbie flags are read once before
        // the stream, so every entry sees the same values.
        List<GoldActivityWithdrawDetailNewBean> detail = JSON.parseArray(userGoldProperties.getActivityWithdrawNew(),
                GoldActivityWithdrawDetailNewBean.class);
        int rightNowTimes = getWithdrawTimes(ActivityTypeEnum.RIGHT_NOW, userId);

        //查看新人专享的提现信息
        boolean existUserSignTimes = existUserActivityTimes(ActivityTypeEnum.NEWBIE_SIGN_TYPE, userId);
        boolean existUserInviteTimes = existUserActivityTimes(ActivityTypeEnum.NEWBIE_INVITE_TYPE, userId);
        boolean existNewbieLotteryTimes = existUserActivityTimes(ActivityTypeEnum.NEWBIE_LOTTERY_TYPE, userId);

        return detail
                .stream()
                .map(detailBean -> {
                    // Newbie lists hide the normal video entry and other lists hide the newbie
                    // video entry, so only one video variant is shown.
                    if (isNewbie) {
                        if (detailBean.getType().equals(ActivityTypeEnum.NORMAL_VIDEO_TYPE.getCode())) {
                            return null;
                        }
                    } else {
                        if (detailBean.getType().equals(ActivityTypeEnum.NEWBIE_VIDEO_TYPE.getCode())) {
                            return null;
                        }
                    }

                    // RIGHT_NOW is offered only until its first counted withdrawal and TAKE_OUT
                    // only after it, e.g. a count of 0 shows RIGHT_NOW and hides TAKE_OUT, while a
                    // count of 1 does the reverse.
                    if (Objects.equals(ActivityTypeEnum.RIGHT_NOW.getCode(), detailBean.getType())) {
                        if (rightNowTimes > 0) {
                            return null;
                        }
                    }

                    if (Objects.equals(ActivityTypeEnum.TAKE_OUT.getCode(), detailBean.getType())) {
                        if (rightNowTimes <= 0) {
                            return null;
                        }
                    }

                    // Newbie sign disappears once its flag is set; newbie invite appears only
                    // after that flag is set and disappears once its own flag is set, so the two
                    // are offered one after the other.
                    if (Objects.equals(ActivityTypeEnum.NEWBIE_SIGN_TYPE.getCode(), detailBean.getType())) {
                        if (existUserSignTimes) {
                            return null;
                        }
                    }

                    if (Objects.equals(ActivityTypeEnum.NEWBIE_INVITE_TYPE.getCode(), detailBean.getType())) {
                        if (!existUserSignTimes || existUserInviteTimes) {
                            return null;
                        }
                    }

                    // The newbie lottery entry is hidden once its flag exists.
                    if (Objects.equals(ActivityTypeEnum.NEWBIE_LOTTERY_TYPE.getCode(), detailBean.getType())) {
                        if (existNewbieLotteryTimes) {
                            return null;
                        }
                    }

                    GoldWithTypeDetailBean goldWithTypeDetailBean = new GoldWithTypeDetailBean();
                    // Matching properties are copied first, then amount is set separately as a
                    // BigDecimal built from the config value, and detailInfoByType then overwrites
                    // progress fields by type.
                    BeanUtils.copyProperties(detailBean, goldWithTypeDetailBean);
                    goldWithTypeDetailBean.setAmount(new BigDecimal(detailBean.getAmount()));
                    detailInfoByType(userId, isNewbie, goldWithTypeDetailBean, detailBean.getType());
                    return goldWithTypeDetailBean;
                }).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public Boolean existUserActivityTimes(ActivityTypeEnum typeEnum, Long userId) {
        // Treats the hash field as a presence flag: any stored value, including the 1 written by
        // addUserActivityTimes, counts as existing.
        return redisHashMapAdapter.exists(buildKey(typeEnum), userId.toString());
    }

    @Override
    public void addUserActivityTimes(ActivityTypeEnum typeEnum, Long userId) {
        // Always writes 1, so repeated calls leave the same flag rather than counting up.
        redisHashMapAdapter.putLong(buildKey(typeEnum), userId.toString(), 1L);
    }


    /**
     * 根据分类设置提现详细
     *
     * @param userId               userId
     * @param goldWithTypeDetailBean bean
     * @param type                 类型
     */
    private void detailInfoByType(Long userId, boolean isNewbie, GoldWithTypeDetailBean goldWithTypeDetailBean, Integer type) {
        // Types not matched anywhere in this chain keep the values copied from config.
        if (type.equals(ActivityTypeEnum.NEWBIE_VIDEO_TYPE.getCode()) || type.equals(ActivityTypeEnum.NORMAL_VIDEO_TYPE.getCode())) {
            videoTypeInfo(userId, isNewbie, goldWithTypeDetailBean);
        } else if (type.equals(ActivityTypeEnum.INVITE_TYPE.getCode())) {
            // Progress and times both equal the number of records the facade returns for this user
            // and code, and the needed count is forced to 0.
            Integer num = activityWithdrawFacadeService.list(userId, Integer.valueOf(3)).size();
            goldWithTypeDetailBean.setActivityCompleteNum(num);
            goldWithTypeDetailBean.setTimes(num);
            goldWithTypeDetailBean.setActivityNeedNum(0);
        } else if (type.equals(ActivityTypeEnum.TAKE_OUT.getCode())) {
            Integer num = activityWithdrawFacadeService.list(userId, Integer.valueOf(5)).size();
            goldWithTypeDetailBean.setActivityCompleteNum(num);
            goldWithTypeDetailBean.setTimes(num);
            goldWithTypeDetailBean.setActivityNeedNum(0);
        } else if (type.equals(ActivityTypeEnum.SIGN_TYPE.getCode())) {
            // times is the record count, while progress is the signed-day count within the current
            // cycle.
            Integer num = activityWithdrawFacadeService.list(userId, Integer.valueOf(4)).size();
            goldWithTypeDetailBean.setTimes(num);
            // A missing or zero configured need defaults to 15, which also keeps the modulo below
            // from dividing by zero.
            if (Objects.isNull(goldWithTypeDetailBean.getActivityNeedNum()) || Objects.equals(goldWithTypeDetailBean.getActivityNeedNum(), 0)) {
                goldWithTypeDetailBean.setActivityNeedNum(15);
            }
            Integer signedDay = activitySignFacadeService.getSignedDay(userId);
            if (Objects.isNull(signedDay) || Objects.equals(signedDay, 0)) {
                goldWithTypeDetailBean.setActivityCompleteNum(0);
            } else {
                // Progress wraps each cycle, e.g. 17 signed days with a need of 15 shows 2, and
                // exactly 15 shows 0.
                goldWithTypeDetailBean.setActivityCompleteNum(signedDay % goldWithTypeDetailBean.getActivityNeedNum());
            }
        } else if (type.equals(ActivityTypeEnum.NEWBIE_SIGN_TYPE.getCode())) {
            signDataConvert(userId, goldWithTypeDetailBean);
        } else if (type.equals(ActivityTypeEnum.NEWBIE_INVITE_TYPE.getCode())) {
            inviteDataConvert(userId, goldWithTypeDetailBean);
        } else if (type.equals(ActivityTypeEnum.NEWBIE_LOTTERY_TYPE.getCode())) {
            newbieSignDataConvert(userId, goldWithTypeDetailBean);
        }
    }

    private void inviteDataConvert(Long userId, GoldWithTypeDetailBean goldWithTypeDetailBean) {
        // Progress is capped at the configured target, e.g. a target of 3 with 5 successful
        // invites shows 3 of 3.
        Integer successInvitationInfo = inviteRelationFacadeService.getNewVersionSuccessInviteNum(userId);
        int inviteSuccessTimes = userWithdrawProperties.getInviteSuccessTimes();
        goldWithTypeDetailBean.setActivityNeedNum(inviteSuccessTimes);
        if (successInvitationInfo >= inviteSuccessTimes) {
            goldWithTypeDetailBean.setActivityCompleteNum(inviteSuccessTimes);
        } else {
            goldWithTypeDetailBean.setActivityCompleteNum(successInvitationInfo);
        }
    }

    /**
     * Fills the lottery entry: times is fixed at 1 and progress is the user's lottery count capped
     * at the configured target, e.g. with a target of 3, a count of 2 shows 2 and 4 shows 3.
     */
    private void newbieSignDataConvert(Long userId, GoldWithTypeDetailBean goldWithTypeDetailBean) {
        //新人抽奖次数进度
        goldWithTypeDetailBean.setTimes(1);
        int needUserLotteryNum = userWithdrawProperties.getUserLotteryNum();
        goldWithTypeDetailBean.setActivityNeedNum(needUserLotteryNum);
        Integer userLotteryNum = activityFacadeService.getUserLotteryNum(userId);
        if (userLotteryNum.intValue() >= needUserLotteryNum) {
            goldWithTypeDetailBean.setActivityCompleteNum(needUserLotteryNum);
        } else {
            goldWithTypeDetailBean.setActivityCompleteNum(userLotteryNum);
        }
    }

    /**
     * Unlike the invite and lottery helpers, the signed-day count is shown uncapped against the
     * configured target.
     */
    private void signDataConvert(Long userId, GoldWithTypeDetailBean goldWithTypeDetailBean) {
        //获取用户最大的签到天数
        Integer signedDay = activitySignFacadeService.getSignedDay(userId);
        int signTimes = userWithdrawProperties.getSignTimes();
        goldWithTypeDetailBean.setActivityCompleteNum(signedDay);
        goldWithTypeDetailBean.setActivityNeedNum(signTimes);
    }

    /**
     * 获取观看视频的相关提现条件信息
     *
     * @param userId               userId
     * @param isNewbie             isNewbie
     * @param goldWithTypeDetailBean bean
     */
    private void videoTypeInfo(Long userId, boolean isNewbie, GoldWithTypeDetailBean goldWithTypeDetailBean) {
        // Picks the video config entry whose days equals the offset returned by
        // defferDaysForFirstLogin; only the first match is applied, and if none matches the bean
        // keeps its copied values.
        NewbieVideoActivityInfoDto newbieVideoActivityInfoDto = withdrawFlowForVideoService.videoInfo(userId);
        List<GoldActivityWithdrawForVideoBean> videoDetail = JSON.parseArray(userGoldProperties.getActivityVideo(),
                GoldActivityWithdrawForVideoBean.class);
        Date now = new Date();
        Integer defferDays = withdrawFlowForVideoService.defferDaysForFirstLogin(newbieVideoActivityInfoDto);
        for (GoldActivityWithdrawForVideoBean detail : videoDetail) {
            if (!defferDays.equals(detail.getDays())) {
                continue;
            }
            goldWithTypeDetailBean.setActivityNeedNum(detail.getActivityNeedNum());
            goldWithTypeDetailBean.setTimes(0);
            // Progress counts only today's watches: if the last newbie or normal watch time is not
            // on the same day as now, progress is 0.
            if (isNewbie) {
                goldWithTypeDetailBean.setActivityCompleteNum(
                        DateUtils.isSameDay(now, newbieVideoActivityInfoDto.getNewbieWatchVideoTime()) ?
                                newbieVideoActivityInfoDto.getNewbieWatchVideoTimesToday() : 0
                );
            } else {
                goldWithTypeDetailBean.setActivityCompleteNum(
                        DateUtils.isSameDay(now, newbieVideoActivityInfoDto.getWatchVideoTime()) ?
                                newbieVideoActivityInfoDto.getWatchVideoTimesToday() : 0
                );
            }
            // When today's video withdrawal is already taken the button shows the fixed done text;
            // otherwise every "content" in the configured template is replaced by progress, e.g.
            // "content/5" with 2 watches gives "2/5".
            goldWithTypeDetailBean.setButtonText(withdrawFlowForVideoService.isDrawTodayForVideo(newbieVideoActivityInfoDto) ?
                    "已提现" : detail.getButtonType().replace("content", goldWithTypeDetailBean.getActivityCompleteNum().toString()));
            break;
        }
    }

    /**
     * 金币提现(新版)
     *
     * @param withdrawParam 参数
     * @return 提现结果
     */
    @Override
    public Message goldWithdraw(NewVersionGoldWithdrawParam withdrawParam) {
        // Only delegates; no withdrawal logic runs in this class.
        return accountBusinessService.goldWithdraw(withdrawParam);
    }

    @Override
    public void addWithdrawTimes(ActivityTypeEnum type, Long userId) {
        // A null type throws IllegalArgumentException; any type other than RIGHT_NOW is accepted
        // but not counted.
        Preconditions.checkArgument(type != null);
        if (type.equals(ActivityTypeEnum.RIGHT_NOW)) {
            redisHashMapAdapter.increment(buildKey(type), String.valueOf(userId), 1);
        }
    }

    /**
     * 构建key
     *
     * @param type type
     * @return 构建key
     */
    private KeyGenerator buildKey(ActivityTypeEnum type) {
        // Gives one Redis hash per activity type, named by ACTIVITY_GOLD_WITHDRAW_TIMES plus the
        // enum name, with user id strings as fields.
        return AccountRedisKey.ACTIVITY_GOLD_WITHDRAW_TIMES.copy().appendKey(type.name());
    }

    @Override
    public int getWithdrawTimes(ActivityTypeEnum type, Long userId) {
        // Only RIGHT_NOW has a counter and other types report 0; Math.toIntExact throws
        // ArithmeticException if the stored count exceeds the int range.
        if (type.equals(ActivityTypeEnum.RIGHT_NOW)) {
            return Math.toIntExact(redisHashMapAdapter.getLong(buildKey(type), String.valueOf(userId)));
        }
        return 0;
    }

    //1.7.0版本上线时间
    private final static Date VERSION_1_7_0_UP_TIME;
}
