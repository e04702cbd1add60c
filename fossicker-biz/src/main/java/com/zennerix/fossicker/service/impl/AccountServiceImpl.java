/*
 * Assembles a user's account view and posts cash income to the account. The gold and cash figures
 * are read through a Redis hash keyed by user id and filled from the account table on a miss. On
 * every read, today's gold and today's live-time gold are layered on top of the cached figures.
 * Clients below version 1.4.0 are routed to an older conversion. getDetail and getAccountBalance
 * combine the profile, account and browse-count readers. cashIncrement turns a reward type into
 * transaction parameters and hands the booking to AccountBusinessService.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.PrivacyTypeEnum;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.integration.commodity.service.BrowseFlowFacadeService;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.GoldAccountService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.domain.UserAccountMapper;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.CashTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.model.dto.AccountAggregateDto;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.fossicker.user.model.dto.AccountIncomeTypeDto;
import com.zennerix.fossicker.user.model.dto.SuperiorUserInfo;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.AccountBalanceParam;
import com.zennerix.fossicker.user.model.param.AccountPublicBriefParam;
import com.zennerix.fossicker.user.model.vo.UserAccountBalanceVO;
import com.zennerix.fossicker.user.model.vo.UserDetailVO;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl implements AccountService {

    private static final Logger log = LoggerFactory.getLogger(AccountServiceImpl.class);

    @Autowired
    private SequenceCreater sequenceCreater;
    @Autowired
    private UserAccountMapper userAccountMapper;
    @Autowired
    private GoldAccountService goldAccountService;
    @Autowired
    private UserInfoService userInfoService;
    /**
     * Holds the HASH_USER_ACCOUNT hash. Both loadAccountCache variants and clearAccountCache read
     * and write the same field, the user id as a string, so old-format and new-format entries
     * share one slot.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private BrowseFlowFacadeService browseFlowFacadeService;
    @Autowired
    private AccountBusinessService accountBusinessService;


    /**
     * Makes three independent lookups: the profile summary, the version-routed account figures and
     * today's browse count. The first two yield null for a null user id, while the browse count
     * falls back to 0.
     */
    @Override
    public AccountAggregateDto getDetail(AccountPublicBriefParam param) {
        return AccountAggregateDto.builder()
                .userDetail(getAccountBrief(param))
                .accountDetail(loadAccountCache(param))
                .browseNum(loadTodayBrowseNum(param.getUserId()))
                .build();
    }

    /**
     * Returns null when the id is null or no account row exists. Otherwise it returns the cached
     * or freshly converted figures, adjusted with live values that are not stored in the cache.
     */
    @Override
    public AccountDetailDto loadAccountCache(Long userId) {
        if (userId == null) {
            log.warn("userId为空 无法获取账户缓存");
            return null;
        }
        KeyGenerator key = UserRedisKeyConstant.HASH_USER_ACCOUNT.copy();
        AccountDetailDto detailDto = redisHashMapAdapter.get(key, Objects.toString(userId), AccountDetailDto.class);
        // An entry is reused only when its v is at least 1, which convert stamps. Any other entry
        // is replaced by rereading the row, so entries built by oldConvert, which sets no v, are
        // not accepted on this path.
        if (detailDto == null || 1 > detailDto.getV()) {
            UserAccountBean userAccountBean = userAccountMapper.selectByUserId(userId);
            if (userAccountBean == null) {
                log.warn("userId: [{}] 对应的账户不存在", userId);
                return null;
            }
            detailDto = convert(userAccountBean);
            // The put happens before the live-time gold is added below, so the stored entry holds
            // only the table's gold totals and each read adds today's live-time gold afresh.
            redisHashMapAdapter.put(key, Objects.toString(userId), detailDto);
        }
        detailDto.setTodayGold(BigDecimal.valueOf(goldAccountService.getUserTodayGoldCache(userId).longValue()));
        // Live-time gold is added to both totalGold and usableGold. With usableGold 5000 and 300
        // live-time gold, usableGold becomes 5300 before the cash conversion below.
        BigDecimal liveTimeToGold = BigDecimal.valueOf(goldAccountService.getUserTodayLiveTimeGoldNum(userId)
                .longValue());
        detailDto.setLiveTimeToGold(liveTimeToGold);
        detailDto.setTotalGold(detailDto.getTotalGold().add(liveTimeToGold));
        detailDto.setUsableGold(detailDto.getUsableGold().add(liveTimeToGold));

        // Converts usable gold to cash at two decimals, rounding down. With 12345 gold and a rate
        // of 10000, 1.2345 becomes 1.23.
        detailDto.setGoldToCash(detailDto.getUsableGold()
                .divide(BigDecimal.valueOf(goldAccountService.getGoldToCashRate()), 2, BigDecimal.ROUND_DOWN));
        // Defaults a missing withdrawn amount to zero so that the addition for totalGoldIncome
        // cannot meet a null.
        if (null == detailDto.getGoldWithdrawToCash()) {
            detailDto.setGoldWithdrawToCash(BigDecimal.ZERO);
        }
        //今日金币所能兑换的金额 + 金币提现成功的现金总额
        detailDto.setTotalGoldIncome(detailDto.getGoldWithdrawToCash().add(detailDto.getGoldToCash()));
        detailDto.setTotalTakeOutCash(Objects.isNull(detailDto.getTotalTakeOutCash()) ? BigDecimal.ZERO : detailDto.getTotalTakeOutCash());
        return detailDto;
    }

    /**
     * Serves clients below 1.4.0. It accepts any cached entry without checking v, fills a miss
     * through oldConvert, and applies the same live-gold and cash adjustments.
     */
    private AccountDetailDto loadAccountCacheOld(Long userId) {
        if (userId == null) {
            log.warn("userId为空 无法获取账户缓存");
            return null;
        }
        KeyGenerator key = UserRedisKeyConstant.HASH_USER_ACCOUNT.copy();
        AccountDetailDto detailDto = redisHashMapAdapter.get(key, userId.toString(), AccountDetailDto.class);
        if (detailDto == null) {
            UserAccountBean userAccountBean = userAccountMapper.selectByUserId(userId);
            if (userAccountBean == null) {
                log.warn("userId: [{}] 对应的账户不存在", userId);
                return null;
            }
            detailDto = oldConvert(userAccountBean);
            redisHashMapAdapter.put(key, userId.toString(), detailDto);
        }
        detailDto.setTodayGold(BigDecimal.valueOf(goldAccountService.getUserTodayGoldCache(userId).longValue()));
        BigDecimal liveTimeToGold = BigDecimal.valueOf(
                goldAccountService.getUserTodayLiveTimeGoldNum(userId).longValue());
        detailDto.setLiveTimeToGold(liveTimeToGold);
        detailDto.setTotalGold(detailDto.getTotalGold().add(liveTimeToGold));
        detailDto.setUsableGold(detailDto.getUsableGold().add(liveTimeToGold));

        detailDto.setGoldToCash(detailDto.getUsableGold()
                .divide(BigDecimal.valueOf(goldAccountService.getGoldToCashRate()), 2, BigDecimal.ROUND_DOWN));
        if (null == detailDto.getGoldWithdrawToCash()) {
            detailDto.setGoldWithdrawToCash(BigDecimal.ZERO);
        }
        //今日金币所能兑换的金额 + 金币提现成功的现金总额
        detailDto.setTotalGoldIncome(detailDto.getGoldWithdrawToCash().add(detailDto.getGoldToCash()));
        return detailDto;
    }

    /**
     * 获取账户详情，兼容老版本
     */
    @Override
    public AccountDetailDto loadAccountCache(AccountPublicBriefParam accountPublicBriefParam) {
        // 版本判断，老版本要兼容
        if (StringUtils.compareVersion(accountPublicBriefParam.getCurVer(), "1.4.0") < 0) {
            // For example, curVer "1.3.9" compares below "1.4.0" and takes the old path, while
            // "1.4.0" and later take the versioned path.
            return loadAccountCacheOld(accountPublicBriefParam.getUserId());
        } else {
            return loadAccountCache(accountPublicBriefParam.getUserId());
        }
    }

    /**
     * Deleting the field makes the next load of either variant reread the account row. The method
     * returns FALSE only for a null id.
     */
    @Override
    public Boolean clearAccountCache(Long userId) {
        if (Objects.isNull(userId)) {
            log.warn("userId为空 无法清除账户缓存");
            return Boolean.FALSE;
        }
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_ACCOUNT.copy(), userId.toString());
        return Boolean.TRUE;
    }

    /**
     * Here estimateCash is drawable cash plus check cash. The per-source totals and the v stamp
     * are left unset.
     */
    private AccountDetailDto oldConvert(UserAccountBean userAccountBean) {
        return AccountDetailDto.builder()
                .checkCash(userAccountBean.getCheckCash().setScale(2, BigDecimal.ROUND_DOWN))
                .drawablelCash(userAccountBean.getDrawablelCash().setScale(2, BigDecimal.ROUND_DOWN))
                .estimateCash(userAccountBean.getDrawablelCash().add(userAccountBean
                        .getCheckCash()).setScale(2, BigDecimal.ROUND_DOWN))
                .totalCash(userAccountBean.getTotalCash().add(userAccountBean
                        .getCheckCash()).setScale(2, BigDecimal.ROUND_DOWN))
                .goldWithdrawToCash(userAccountBean.getGoldWithdrawToCash())
                .summarizingCash(BigDecimal.ONE)
                .totalGold(BigDecimal.valueOf(userAccountBean.getTotalGold().longValue()))
                .usableGold(BigDecimal.valueOf(userAccountBean.getUsableGold().longValue()))
                .totalTakeOutCash(Objects.isNull(userAccountBean.getTakeOutCash()) ? BigDecimal.ZERO : userAccountBean.getTakeOutCash())
                .build();
    }

    /**
     * Fills every figure including per-source totals and stamps v = 1 so loadAccountCache can tell
     * this format apart. Cash values are cut to two decimals rounding down: totalCash 10.005 plus
     * checkCash 2 gives 12.005, stored as 12.00.
     */
    private AccountDetailDto convert(UserAccountBean userAccountBean) {
        return AccountDetailDto.builder()
                .checkCash(userAccountBean.getCheckCash().setScale(2, BigDecimal.ROUND_DOWN))
                .drawablelCash(userAccountBean.getDrawablelCash().setScale(2, BigDecimal.ROUND_DOWN))
                .estimateCash(userAccountBean.getTotalCash().setScale(2, BigDecimal.ROUND_DOWN))
                .totalCash(userAccountBean.getTotalCash().add(userAccountBean
                        .getCheckCash()).setScale(2, BigDecimal.ROUND_DOWN))
                .goldWithdrawToCash(userAccountBean.getGoldWithdrawToCash())
                .summarizingCash(BigDecimal.ONE)
                .totalGold(BigDecimal.valueOf(userAccountBean.getTotalGold().longValue()))
                .usableGold(BigDecimal.valueOf(userAccountBean.getUsableGold().longValue()))
                .totalInviteCash(userAccountBean.getInviteCash().setScale(2, BigDecimal.ROUND_DOWN))
                .totalOtherCash(userAccountBean.getOtherCash().setScale(2, BigDecimal.ROUND_DOWN))
                .totalVideoCash(userAccountBean.getRedPacketCash().setScale(2, BigDecimal.ROUND_DOWN))
                .totalBuyCash(userAccountBean.getShoppingCash().setScale(2, BigDecimal.ROUND_DOWN))
                .totalTakeOutCash(Objects.isNull(userAccountBean.getTakeOutCash()) ? BigDecimal.ZERO : userAccountBean.getTakeOutCash().setScale(2, BigDecimal.ROUND_DOWN))
                .drawablelBuyCash(userAccountBean.getDrawablelShoppingCash())
                .drawablelTakeOutCash(userAccountBean.getDrawablelTakeOutCash())
                .drawablelInviteCash(userAccountBean.getDrawablelInviteCash())
                .chargeCash(userAccountBean.getChargeCash())
                .invalidChargeCash(userAccountBean.getInvalidChargeCash())
                .validChargeCash(userAccountBean.getValidChargeCash())
                .withdrawableChargeCash(userAccountBean.getDrawablelChargeCash())
                .withdrawChargeCash(userAccountBean.getWithdrawChargeCash())
                .v(1)
                .build();
    }

    /**
     * A null count from the browse service is reported as 0.
     */
    private int loadTodayBrowseNum(Long userId) {
        Integer today = browseFlowFacadeService.getUserBrowseRecordToday(userId);
        return today == null ? 0 : today;
    }

    /**
     * Returns the existing row unchanged if the user already has one. Only a missing row leads to
     * an insert, with a sequence id, equal create and modify times and state 1.
     */
    @Override
    public UserAccountBean createUserAccount(Long userId) {
        UserAccountBean userAccountBean = userAccountMapper.selectByUserId(userId);
        if (userAccountBean != null) {
            log.warn("userId: {}已创建账户", userId);
            return userAccountBean;
        }
        Date now = new Date();
        userAccountBean = UserAccountBean.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .createTime(now)
                .modifyTime(now)
                .state((byte) 1)
                .build();
        userAccountMapper.insertSelective(userAccountBean);
        return userAccountBean;
    }

    @Override
    public List<AccountIncomeTypeDto> getList() {
        // Produces exactly five entries with codeType "0" through "4". The limit stops the
        // otherwise endless iteration.
        return Stream.iterate(0, item -> item + 1)
                .map(e -> AccountIncomeTypeDto.builder().codeType(e + "").build())
                .limit(5)
                .collect(Collectors.toList());
    }

    @Override
    public Message cashIncrement(CashIncrementParam param) {
        log.debug("增加现金收入：{}", param);
        CommissionCashAccountTranParam tranParam = new CommissionCashAccountTranParam();
        tranParam.setAmount(param.getAmount());
        tranParam.setRelationId(param.getRelationId());
        tranParam.setUserId(param.getUserId());
        if (null != param.getTypeDetail()) {
            switch (param.getTypeDetail()) {
                // The two red-packet kinds share the cash type and transaction type and differ
                // only in the flow type recorded. The three invite kinds below work the same way.
                case RED_PACKET:
                    tranParam.setType(CashTypeEnum.RED_PRICKET.getTypeCode());
                    tranParam.setCashFlowType(UserCashFlowTypeEnum.WATCH_VIDEO_PACKET_CASH);
                    tranParam.setCashTransactionType(CashTransactionTypeEnum.COMMISSION_REDPACKET_INCREMENT);
                    break;
                case RED_BOOM_PACKET:
                    tranParam.setType(CashTypeEnum.RED_PRICKET.getTypeCode());
                    tranParam.setCashFlowType(UserCashFlowTypeEnum.VIP_DRAW_RED_PACKET_CASH);
                    tranParam.setCashTransactionType(CashTransactionTypeEnum.COMMISSION_REDPACKET_INCREMENT);
                    break;
                case INVITE_LOGIN:
                    tranParam.setType(CashTypeEnum.INVITE.getTypeCode());
                    tranParam.setCashFlowType(UserCashFlowTypeEnum.USER_LOGIN_INVITE_CASH);
                    tranParam.setCashTransactionType(CashTransactionTypeEnum.COMMISSION_INVITE_INCREMENT);
                    break;
                case INVITE_DRAW_VIP:
                    tranParam.setType(CashTypeEnum.INVITE.getTypeCode());
                    tranParam.setCashFlowType(UserCashFlowTypeEnum.USER_VIP_INVITE_CASH);
                    tranParam.setCashTransactionType(CashTransactionTypeEnum.COMMISSION_INVITE_INCREMENT);
                    break;
                case PLAY_GAME:
                    tranParam.setType(CashTypeEnum.PLAY_GAME.getTypeCode());
                    tranParam.setCashFlowType(UserCashFlowTypeEnum.PLAY_GAME_OTHER_CASH);
                    tranParam.setCashTransactionType(CashTransactionTypeEnum.COMMISSION_OTHER_INCREMENT);
                    break;
                case VIP_INVITE_DRAW_VIP:
                    tranParam.setType(CashTypeEnum.INVITE.getTypeCode());
                    tranParam.setCashFlowType(UserCashFlowTypeEnum.FRIENDS_CASH_OBTAIN_VIP);
                    tranParam.setCashTransactionType(CashTransactionTypeEnum.COMMISSION_INVITE_INCREMENT);
                    break;
                // Reward types not listed above are refused with a failed Message and are never
                // booked.
                default:
                    log.error("现金信息增加时参数错误：{}", param);
                    return Message.build(false, "不支持的现金奖励类型");
            }
            log.debug("增加现金收入，转化后的参数：{}", tranParam);
            return accountBusinessService.commissionAccountTransaction(tranParam.getCashTransactionType(),
                    tranParam.getCashFlowType(), tranParam.getUserId(), tranParam.getAmount(),
                    tranParam.getRelationId(), tranParam.getType());
        }
        return null;
    }

    /**
     * 获取用户账户简要信息
     */
    @Override
    public UserDetailVO getAccountBrief(AccountPublicBriefParam param) {
        Long userId = param.getUserId();
        if (userId == null) {
            log.warn("userId为空 无法获取账户详情");
            return null;
        }
        UserDetailDto userDetailDto = userInfoService.loadCache(userId);
        UserDetailVO userDetailVO = new UserDetailVO();
        // Properties are copied first, so the steps below override the copied vip, superior id,
        // privacy and phone values.
        BeanUtils.copyProperties(userDetailDto, userDetailVO);
        // Collapses the stored vip code to 1 when VipTypeEnum.isUsable accepts it, and to 0
        // otherwise.
        userDetailVO.setVip(VipTypeEnum.isUsable((byte) userDetailDto.getVip()) ? 1 : 0);
        /**
         * 根据注册渠道判断是否设置固定的上级用户
         */
        if (userInfoService.checkIsSpecialRegChannel(userDetailDto.getRegChannel())) {
            // Users from special registration channels are always shown superior id 1000,
            // replacing any copied superior.
            userDetailVO.setSuperiorUserId(1000L);
        }
        //根据订单隐私标记设置隐私类型,默认开启
        if (null != userDetailVO.getJudgeMarker()) {
            // A set privacy bit maps to DISABLE. An unset bit or a missing marker maps to ENABLE.
            if (BitOperatorUtil.getBitAsBoolean(userDetailVO.getJudgeMarker(), UserJudgeMarkerEnum.SET_USER_ORDER_PRIVACY.getIndex())) {
                userDetailVO.setPrivacyType(PrivacyTypeEnum.DISABLE.getCode());
            } else {
                userDetailVO.setPrivacyType(PrivacyTypeEnum.ENABLE.getCode());
            }
        } else {
            userDetailVO.setPrivacyType(PrivacyTypeEnum.ENABLE.getCode());
        }
        //手机号特殊处理.
        if (org.apache.commons.lang.StringUtils.isNotBlank(userDetailVO.getPhone()))
            userDetailVO.setPhone(StringUtils.hideMobile(userDetailVO.getPhone()));
        // Superior details are attached only when the superior's cached detail has a user id, and
        // the superior's phone is masked.
        if (Objects.nonNull(userDetailVO.getSuperiorUserId())) {
            UserDetailDto parent = userInfoService.loadCache(userDetailVO.getSuperiorUserId());
            if (Objects.nonNull(parent) && Objects.nonNull(parent.getUserId())) {
                String nickName = parent.getNickName();
                String mobile = StringUtils.hideMobile(parent.getPhone());
                // When the superior has a marker without the nickname bit set, the masked phone is
                // shown in place of the nickname. A missing marker keeps the nickname.
                if (Objects.nonNull(parent.getJudgeMarker())
                        && !BitOperatorUtil.getBitAsBoolean(parent.getJudgeMarker(), UserJudgeMarkerEnum.SET_NICK_NAME.getIndex())) {
                    nickName = mobile;
                }
                userDetailVO.setSuperiorUserInfo(
                        SuperiorUserInfo.builder()
                                .id(parent.getUserId())
                                .nickName(nickName)
                                .phone(StringUtils.hideMobile(parent.getPhone()))
                                .headImg(parent.getHeadImg())
                                .build()
                );
            }
        }
        // These three flags read the marker from the cached detail rather than the view.
        userDetailVO.setOrdered(BitOperatorUtil.getBitAsBoolean(userDetailDto.getJudgeMarker(), UserJudgeMarkerEnum.COMMODITY_ORDERED.getIndex()));
        userDetailVO.setTakeOutOrdered(BitOperatorUtil.getBitAsBoolean(userDetailDto.getJudgeMarker(), UserJudgeMarkerEnum.TAKE_OUT_ORDERED.getIndex()));
        // old is inverted: the SET_SPECIAL_1_7_0 bit gives 0, and its absence gives 1.
        userDetailVO.setOld(BitOperatorUtil.getBitAsBoolean(userDetailDto.getJudgeMarker(), UserJudgeMarkerEnum.SET_SPECIAL_1_7_0.getIndex()) ? 0 : 1);
        return userDetailVO;
    }

    /**
     * 账户余额获取接口
     */
    @Override
    public UserAccountBalanceVO getAccountBalance(AccountBalanceParam param) {
        AccountPublicBriefParam briefParam = new AccountPublicBriefParam();
        // Copying matching properties into a brief param lets the version-based routing of
        // loadAccountCache(AccountPublicBriefParam) apply here.
        BeanUtils.copyProperties(param, briefParam);
        AccountDetailDto accountDetailDto = this.loadAccountCache(briefParam);
        // The balance is the rounded-down gold-to-cash value, or zero when no account figures are
        // found.
        BigDecimal balance = Objects.isNull(accountDetailDto) ? BigDecimal.ZERO : accountDetailDto.getGoldToCash();
        return UserAccountBalanceVO.builder().balance(balance).build();
    }
}
