/*
 * Grants VIP membership to a user and runs the side effects that follow. Each of the three entry
 * points first inserts a dated membership record row. It then either updates the user's existing
 * VIP info row or inserts a new one, and both paths compute card counts, category and end time in
 * generateVipInfo, set the user table's VIP status and clear the user cache. The type field of
 * TobeVipParam drives the date rules, with 4 adding one calendar year and 0, 1 and 2 adding a
 * configured number of days. Once the rows are written, the entry points pay the inviting
 * superior, bump per-user counters in Redis and send messages.
 */
package com.zennerix.fossicker.service.vip.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.activity.facade.WithdrawAddFacadeService;
import com.zennerix.fossicker.activity.facade.enums.InviteTypeEnum;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.fossicker.config.RedPacketEnum;
import com.zennerix.fossicker.config.UserProperties;
import com.zennerix.fossicker.config.VipRedisKeyConstant;
import com.zennerix.fossicker.config.VipUserProperties;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.order.facade.dto.HelpZeroCommodityOrderDTO;
import com.zennerix.fossicker.order.facade.param.HelpZeroCommodityOrderParam;
import com.zennerix.fossicker.order.facade.service.VipZeroCommodityFacadeService;
import com.zennerix.fossicker.order.integration.PushMessageIntegrationService;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.service.vip.VipRedPacketService;
import com.zennerix.fossicker.service.vip.VipUserInfoService;
import com.zennerix.fossicker.service.vip.push.VipMsgService;
import com.zennerix.fossicker.thirdpart.facade.service.ThirdpartyAdvertCallbakcService;
import com.zennerix.fossicker.user.domain.UserCashFlowMapper;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.VipUserInfoMapper;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.enums.CashTypeDetail;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.model.constant.VipCategoryEnum;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.VipRecordBean;
import com.zennerix.fossicker.user.model.entity.VipRedPacketBean;
import com.zennerix.fossicker.user.model.entity.VipUserInfoBean;
import com.zennerix.fossicker.utils.VipUtils;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The two-argument rpEventLogic called below is inherited, not declared in this class.
 */
@Service
public class VipUserInfoServiceImpl extends VipRedPacketService implements VipUserInfoService {

    private static final Logger log = LoggerFactory.getLogger(VipUserInfoServiceImpl.class);

    @Autowired
    private VipUserInfoMapper vipUserInfoMapper;

    /**
     * Supplies the day counts for each grant flow and the cash amounts paid to superiors.
     */
    @Autowired
    private VipUserProperties vipUserProperties;

    @Autowired
    private UserInfoMapper userInfoMapper;

    /**
     * Holds the red packet info hash read by rpEventLogic and the two per-user push counter
     * hashes.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private PushMessageIntegrationService pushMessageIntegrationService;

    @Autowired
    private VipMsgService vipMsgService;

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private AccountService accountService;

    @Autowired
    private AccountBusinessService accountBusinessService;

    @Autowired
    private InviteRelationFacadeService inviteRelationFacadeService;

    @Autowired
    private VipZeroCommodityFacadeService vipZeroCommodityFacadeService;

    @Resource
    private ThirdpartyAdvertCallbakcService thirdpartyAdvertCallbakcService;

    @Autowired
    private PointReportFacadeService pointReportFacadeService;

    @Autowired
    private WithdrawAddFacadeService withdrawAddFacadeService;

    @Resource
    private PushFacadeService pushFacadeService;

    @Autowired
    private SmsFacadeService smsFacadeService;
    /**
     * Read only to find whether a superior has already received the friend cash reward, which
     * picks between the first-time and repeat amounts.
     */
    @Autowired
    private UserCashFlowMapper userCashFlowMapper;
    @Autowired
    private UserProperties userProperties;

    /**
     * Time-limited VIP grant. It rolls back on any Exception, so a failure in the superior
     * commission or in the calls after the try block undoes the record and info writes, while the
     * two integration pushes inside the try are only logged.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean tobeVip(TobeVipParam tobeVipParam) {
        log.info("给用户: [{}] 增加vip记录， 请求参数: {}", tobeVipParam.getUserId(), JSON.toJSONString(tobeVipParam));
        // A missing user id returns false before anything is written.
        if (Objects.isNull(tobeVipParam.getUserId())) {
            return false;
        }
        int validDays = vipUserProperties.getVipValidTime();
        // Type 4 is the year card: addVipRecord and generateVipInfo both extend it by one calendar
        // year, so no day count is passed for it.
        if (tobeVipParam.getType() == 4) {
            validDays = 0;
        }
        // The record row takes its start from the latest earlier record, while the info row below
        // stacks on its own stored end time, so the two dates are computed separately.
        addVipRecord(tobeVipParam, validDays);
        // An existing row is stacked onto by updateVip, and a first-time member gets a row from
        // addNewVip; both mark the user VIP_NOT_EXPIRED.
        VipUserInfoBean vipInfo = vipUserInfoMapper.selectByUserId(tobeVipParam.getUserId());
        if (!Objects.isNull(vipInfo)) {
            updateVip(tobeVipParam, vipInfo, validDays, VipTypeEnum.VIP_NOT_EXPIRED);
        } else {
            addNewVip(tobeVipParam, validDays, VipTypeEnum.VIP_NOT_EXPIRED);
        }
        //分享赚奖励给上级
        commissionForParent(tobeVipParam.getUserId());
        // Both pushes are best effort: a missing user row skips them and any exception is logged
        // without failing the grant.
        try {
            UserInfoBean userDetailDto = userInfoMapper.selectByPrimaryKey(tobeVipParam.getUserId());
            if (Objects.nonNull(userDetailDto)) {
                //用户成为VIP推送
                pushMessageIntegrationService.pushReceiveVIP(userDetailDto.getId());
                // The superior is told a friend became VIP only when the user row names one.
                if (Objects.nonNull(userDetailDto.getSuperiorUserId())) {
                    //朋友开通VIP推送
                    pushMessageIntegrationService.pushHasFrientDrawVIP(userDetailDto.getSuperiorUserId());
                }
            }
        } catch (Exception e) {
            log.error("用户{}成为vip推送消息失败",tobeVipParam.getUserId(),e);
        }
        //用户成为vip推送
        tobeVipPushInfo(tobeVipParam.getUserId());
        // Unlike the pushes above, this call and the counter bump before it are not guarded, so an
        // exception from either fails the grant and rolls back its database writes.
        vipMsgService.tobeVipPush(tobeVipParam.getUserId());
        return true;
    }

    /**
     * Permanent VIP grant. The record row always ends at 2199-01-01 and the user is marked
     * VIP_FOREVER, while the info row's end time still follows the type rules in generateVipInfo;
     * for example, a type 0 request adds the configured days there. Rewards, pushes and the advert
     * callback run in afterActive once the rows are saved.
     */
    @Override
    public boolean tobeVipForV2(TobeVipParam tobeVipParam) {
        log.info("给用户: [{}] 增加vip记录， 请求参数: {}", tobeVipParam.getUserId(), JSON.toJSONString(tobeVipParam));
        if (Objects.isNull(tobeVipParam.getUserId())) {
            return false;
        }
        addForeverVipRecord(tobeVipParam);
        VipUserInfoBean vipInfo = vipUserInfoMapper.selectByUserId(tobeVipParam.getUserId());
        int validDays = vipUserProperties.getVipValidTime();
        if (tobeVipParam.getType() == 4) {
            validDays = 0;
        }
        if (!Objects.isNull(vipInfo)) {
            updateVip(tobeVipParam, vipInfo, validDays, VipTypeEnum.VIP_FOREVER);
        } else {
            addNewVip(tobeVipParam, validDays, VipTypeEnum.VIP_FOREVER);
        }
        afterActive(tobeVipParam);
        log.info("用户: {} 成为vip基础信息: {}", tobeVipParam.getUserId(), tobeVipParam.getBasicInfo());
        // basicInfo holds a JSON BasicParam. Only when it parses and its platform equals 3 is the
        // download link texted to the cached phone number, and an SMS failure is logged while the
        // method still returns true.
        if (StringUtils.isNotBlank(tobeVipParam.getBasicInfo())) {
            BasicParam param;
            if (Objects.nonNull(param = JSON.parseObject(tobeVipParam.getBasicInfo(), BasicParam.class)) && param.getPlatform() == 3) {
                UserDetailDto userDetailDto = userInfoService.loadCache(tobeVipParam.getUserId());
                if (Objects.nonNull(userDetailDto)) {
                    try {
                        log.info("站外开通vip成功 给用户: {} 发送下载短信", tobeVipParam.getUserId());
                        smsFacadeService.sendSms(userDetailDto.getPhone(), SmsTempEnum.TO_BE_VIP_OUT_SIDE2, userProperties.getDownloadAppUrl());
                    } catch (Exception e) {
                        log.error("给用户: {} 发送下载短信失败", tobeVipParam.getUserId(), e);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Picks one reward for the superior, in order. A successful zero-price commodity help marks
     * the invite as VIP_ZERO_COMMODITY and pays no cash. Otherwise, a superior whose CHANNEL_USER
     * bit is set in judgeMarker gets back the full beVipPayAmt. Otherwise, the superior gets
     * friendCashReward if a FRIENDS_CASH_OBTAIN_VIP flow already exists for them, else
     * firstFriendCashReward. Whichever branch runs, add(superiorUserId, 3) on the withdraw facade
     * follows. A null or zero superior id skips everything.
     */
    @Override
    public void doRewardForSuperior(Long userId, Long superiorUserId, BigDecimal beVipPayAmt) {
        log.info("userId: {}成为vip之后 给上级用户: {} 派发奖励", userId, superiorUserId);
        //给上级推0元购奖励
        if (Objects.nonNull(superiorUserId) && 0L != superiorUserId) {
            HelpZeroCommodityOrderParam helpZeroCommodityOrderParam = new HelpZeroCommodityOrderParam();
            helpZeroCommodityOrderParam.setSuperiorUserId(superiorUserId);
            helpZeroCommodityOrderParam.setUserId(userId);
            //给上级用户推商品
            HelpZeroCommodityOrderDTO helpZeroCommodityOrderDTO = vipZeroCommodityFacadeService.helpZeroCommodityOrder(helpZeroCommodityOrderParam);
            //状态为true--助力0元购商品成功
            if (Objects.nonNull(helpZeroCommodityOrderDTO) && helpZeroCommodityOrderDTO.getSuccess()) {
                log.info("用户: {} 通过0元购的渠道购买VIP，设置邀请关系为'0元购'", userId);
                inviteRelationFacadeService.updateInviteType(superiorUserId, userId, InviteTypeEnum.VIP_ZERO_COMMODITY);
            } else {//判断此上级用户是否为渠道商 是就返还支付金额 不是就发放现金奖励
                UserDetailDto userDetailDto = userInfoService.loadCache(superiorUserId);
                // A superior missing from the cache or with no judgeMarker falls through to the
                // friend cash reward.
                if (Objects.nonNull(userDetailDto)
                        && Objects.nonNull(userDetailDto.getJudgeMarker())
                        && BitOperatorUtil.getBitAsBoolean(userDetailDto.getJudgeMarker(), UserJudgeMarkerEnum.CHANNEL_USER.getIndex())) {
                    log.info("用户: {}的上级用户: {} 是渠道商 返还支付的金额: {}", userId, superiorUserId, beVipPayAmt);
                    commissionForParent(userId, superiorUserId, beVipPayAmt);
                } else {
                    //获取上次获得现金的奖励流水
                    if (null != userCashFlowMapper.getLastCashFlow(superiorUserId, UserCashFlowTypeEnum.FRIENDS_CASH_OBTAIN_VIP.getCode())) {
                        //上级已经获得过现金奖励
                        commissionForParent(userId, superiorUserId, new BigDecimal(vipUserProperties.getFriendCashReward()));
                    } else {
                        //上级还没有获得过现金奖励
                        commissionForParent(userId, superiorUserId, new BigDecimal(vipUserProperties.getFirstFriendCashReward()));
                    }
                }
            }
            //给上级用户加提现次数
            withdrawAddFacadeService.add(superiorUserId, 3);
        }
    }

    /**
     * Post-grant steps for the V2 path, in order: a fixed gold rebate to the user, the forever
     * push counter, the superior reward, the advert callback and the open-VIP point report. The
     * cached user detail is read once and feeds both the superior id and the equipment id.
     */
    private void afterActive(TobeVipParam tobeVipParam) {
        UserDetailDto userDetailDto = userInfoService.loadCache(tobeVipParam.getUserId());
        //给自己返金币
        commissionForSelf(tobeVipParam.getUserId());
        //用户成为vip推送
        tobeForeverVipPushInfo(tobeVipParam.getUserId());
        //给上级用户派发奖励
        doRewardForSuperior(tobeVipParam.getUserId(), userDetailDto.getSuperiorUserId(), tobeVipParam.getPayAmt());
        //广告回传
        doAdvertCallback(tobeVipParam, userDetailDto);
        // The point report reuses the request's BasicParam with the user id added as uid, and is
        // skipped when parsing yields null.
        BasicParam basicParam = JSONObject.parseObject(tobeVipParam.getBasicInfo(), BasicParam.class);
        if (Objects.nonNull(basicParam)) {
            //开通Vip埋点上报
            pointReportFacadeService.add(PointParam.build(basicParam).e("3034").ev("106").put("uid", String.valueOf(tobeVipParam.getUserId())));
        }
    }

    private void doAdvertCallback(TobeVipParam tobeVipParam, UserDetailDto userDetailDto) {
        // Uses the cached equipment id, falling back to the database row only when the cache has
        // none.
        Long equipmentId = userDetailDto.getEquipmentId();
        if (equipmentId == null) {
            UserInfoBean userInfoBean = userInfoService.loadFromDb(tobeVipParam.getUserId());
            equipmentId = userInfoBean.getEquipment();
        }
        // A null or zero equipment id sends no callback and is logged as an error instead.
        if (null != equipmentId && 0L != equipmentId) {
            thirdpartyAdvertCallbakcService.payment(tobeVipParam.getUserId(), equipmentId.toString());
        } else {
            log.error("用户[{}]设备ID不存在，需要检查业务逻辑", tobeVipParam.getUserId());
        }
    }

    /**
     * Same shape as tobeVip, but it takes the duration from getVipValidTimeForWc for every type,
     * pays no superior commission and sends only the user's own receive-VIP push.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean tobeVipForWeiCai(TobeVipParam tobeVipParam) {
        if (Objects.isNull(tobeVipParam.getUserId())) {
            return false;
        }
        int validDays = vipUserProperties.getVipValidTimeForWc();
        addVipRecord(tobeVipParam, validDays);
        VipUserInfoBean vipInfo = vipUserInfoMapper.selectByUserId(tobeVipParam.getUserId());
        if (!Objects.isNull(vipInfo)) {
            updateVip(tobeVipParam, vipInfo, validDays, VipTypeEnum.VIP_NOT_EXPIRED);
        } else {
            addNewVip(tobeVipParam, validDays, VipTypeEnum.VIP_NOT_EXPIRED);
        }
        // A missing user row throws inside this try, so it is logged like any push failure and the
        // grant stands.
        try {
            UserInfoBean userDetailDto = userInfoMapper.selectByPrimaryKey(tobeVipParam.getUserId());
            pushMessageIntegrationService.pushReceiveVIP(userDetailDto.getId());
        }catch (Exception e){
            log.error("用户{}成为vip推送消息失败{}",tobeVipParam.getUserId(),e.getMessage());
        }
        //用户成为vip推送
        tobeVipPushInfo(tobeVipParam.getUserId());
        vipMsgService.tobeVipPush(tobeVipParam.getUserId());
        return true;
    }

    /**
     * Builds the permanent record from the request's matching properties. The newest record, taken
     * as element 0 of the mapper's list, decides the start: if it has ended, the start comes from
     * VipUtils.getDayEndTime(null); if it is still running, the start is its end time passed
     * through VipUtils.extendEndTime with 1.
     */
    private void addForeverVipRecord(TobeVipParam tobeVipParam) {
        VipRecordBean vipRecordBean = new VipRecordBean();
        BeanUtils.copyProperties(tobeVipParam, vipRecordBean);
        List<VipRecordBean> recordList = vipUserInfoMapper.vipRecordInfoByUserId(tobeVipParam.getUserId());
        //设置开始时间，vip时间迭加
        if (recordList.size() > 0) {
            //获取最新的一条记录，计算时间
            VipRecordBean record = recordList.get(0);
            if (new Date().after(record.getEndTime())) {
                vipRecordBean.setStartTime(VipUtils.getDayEndTime(null));
            } else {
                vipRecordBean.setStartTime(VipUtils.extendEndTime(record.getEndTime(), 1));
            }
        } else {
            vipRecordBean.setStartTime(VipUtils.getDayEndTime(null));
        }
        vipRecordBean.setEndTime(DateUtils.parseDateTime("2199-01-01 00:00:00"));
        vipUserInfoMapper.insertVipRecord(vipRecordBean);
    }

    /**
     * Uses the same start rule as addForeverVipRecord, so a new record chains onto a running one.
     * The end is start plus one calendar year for type 4, and start extended by validDays
     * otherwise; for example, validDays 30 gives extendEndTime(start, 30). Type 3 also takes the
     * day-based end here.
     */
    private void addVipRecord(TobeVipParam tobeVipParam, int validDays) {
        VipRecordBean vipRecordBean = new VipRecordBean();
        BeanUtils.copyProperties(tobeVipParam, vipRecordBean);
        List<VipRecordBean> recordList = vipUserInfoMapper.vipRecordInfoByUserId(tobeVipParam.getUserId());
        //设置开始时间，vip时间迭加
        if (recordList.size() > 0) {
            //获取最新的一条记录，计算时间
            VipRecordBean record = recordList.get(0);
            if (new Date().after(record.getEndTime())) {
                vipRecordBean.setStartTime(VipUtils.getDayEndTime(null));
            } else {
                vipRecordBean.setStartTime(VipUtils.extendEndTime(record.getEndTime(), 1));
            }
        } else {
            vipRecordBean.setStartTime(VipUtils.getDayEndTime(null));
        }
        //年卡结束时间为开始时间加一年
        if (tobeVipParam.getType() == 4) {
            vipRecordBean.setEndTime(DateUtils.addField(vipRecordBean.getStartTime(), Calendar.YEAR, 1));
        } else {
            vipRecordBean.setEndTime(VipUtils.extendEndTime(vipRecordBean.getStartTime(), validDays));
        }

        vipUserInfoMapper.insertVipRecord(vipRecordBean);
    }

    /**
     * Creates the info row for a first-time member and sets the user's VIP status. A type 0 grant
     * always issues VIP_INIT_REDPACKET here, with no Redis lookup.
     */
    private void addNewVip(TobeVipParam tobeVipParam, int validDays, VipTypeEnum vipTypeEnum) {
        VipUserInfoBean vipInfo = new VipUserInfoBean();
        vipInfo.setUserId(tobeVipParam.getUserId());
        // generateVipInfo compares against the current end time for types 0, 1, 2 and 4 and adds the
        // days from there, so a new member starts from now. A null here would throw there.
        vipInfo.setVipEndTime(new Date());
        generateVipInfo(tobeVipParam, vipInfo, validDays);
        vipUserInfoMapper.insertSelective(vipInfo);
        //更新用户表中的状态
        userInfoMapper.updateVipStatus(tobeVipParam.getUserId(), vipTypeEnum.getType());
        // Cleared after the status update so the next cached read of the user picks up the new
        // status.
        userInfoService.clearCache(tobeVipParam.getUserId());
        //首次成为VIP，生成获取灿金红包信息
        if (tobeVipParam.getType() == 0) {
            rpEventLogic(tobeVipParam.getUserId(), RedPacketEnum.VIP_INIT_REDPACKET);
        }
    }

    /**
     * Mutates vipInfo in place. Type 1 adds one invite card, and types 0, 2, 3 and 4 add one
     * recharge card, with a null count treated as 0. Category becomes month for 0, 1 and 2,
     * forever for 3 and year for 4, and any other type leaves counts and category unchanged.
     */
    private void generateVipInfo(TobeVipParam tobeVipParam, VipUserInfoBean vipInfo, int validDays) {
        // 邀请赠送
        if (tobeVipParam.getType() == 1) {
            vipInfo.setVipInviteCardNumber(vipInfo.getVipInviteCardNumber() == null ? 1 : vipInfo.getVipInviteCardNumber() + 1);
            vipInfo.setVipCategory(VipCategoryEnum.MONTH_VIP.getCode());

            // 充值赠送
        } else if (tobeVipParam.getType() == 0 || tobeVipParam.getType() == 2) {
            vipInfo.setVipRechargeCardNumber(vipInfo.getVipRechargeCardNumber() == null ? 1 : vipInfo.getVipRechargeCardNumber() + 1);
            vipInfo.setVipCategory(VipCategoryEnum.MONTH_VIP.getCode());

            // 永久卡、年卡
        } else if (tobeVipParam.getType() == 3 || tobeVipParam.getType() == 4) {
            vipInfo.setVipRechargeCardNumber(vipInfo.getVipRechargeCardNumber() == null ? 1 : vipInfo.getVipRechargeCardNumber() + 1);
            vipInfo.setVipCategory(tobeVipParam.getType() == 3 ? VipCategoryEnum.FOREVER_VIP.getCode() : VipCategoryEnum.YEAR_VIP.getCode());
        }
        Date now = new Date();
        // Days stack on a running membership: with the end 10 days ahead and validDays 30, the new
        // end is that end extended by 30, about 40 days out. An end already in the past restarts
        // the count from now.
        if (tobeVipParam.getType() == 0 || tobeVipParam.getType() == 1 || tobeVipParam.getType() == 2) {
            if (now.after(vipInfo.getVipEndTime())) {
                vipInfo.setVipEndTime(VipUtils.extendEndTime(now, validDays));
            } else {
                vipInfo.setVipEndTime(VipUtils.extendEndTime(vipInfo.getVipEndTime(), validDays));
            }
        } else if (tobeVipParam.getType() == 4) {
            Date vipEndTime = vipInfo.getVipEndTime();
            if (now.after(vipInfo.getVipEndTime())) {
                vipEndTime = now;
            }
            vipInfo.setVipEndTime(DateUtils.addField(vipEndTime, Calendar.YEAR, 1));
        } else {
            //永久会员结束时间设置为2199年1月1日
            vipInfo.setVipEndTime(DateUtils.parseDateTime("2199-01-01 00:00:00"));
        }
    }

    /**
     * Works on a copy of the stored row so generateVipInfo can mutate it, then writes the whole
     * copy with a fresh modifyTime. For type 0, the red packet event depends on Redis state rather
     * than always being the initial one.
     */
    private void updateVip(TobeVipParam tobeVipParam, VipUserInfoBean vipInfo, int validDays, VipTypeEnum vipTypeEnum) {
        VipUserInfoBean vipNew = new VipUserInfoBean();
        BeanUtils.copyProperties(vipInfo, vipNew);
        generateVipInfo(tobeVipParam, vipNew, validDays);
        vipNew.setModifyTime(new Date());
        vipUserInfoMapper.update(vipNew);
        //更新用户表中的状态
        userInfoMapper.updateVipStatus(tobeVipParam.getUserId(), vipTypeEnum.getType());
        userInfoService.clearCache(tobeVipParam.getUserId());
        if (tobeVipParam.getType() == 0) {
            /*生成获取灿金红包信息*/
            rpEventLogic(tobeVipParam.getUserId());
        }

    }

    /**
     * Chooses the red packet event from this user's field in the VIP_RED_PACKET_INFO hash: no
     * entry means VIP_INIT_REDPACKET, and an existing entry means VIP_CONTINUE.
     */
    private void rpEventLogic(Long userId) {
        KeyGenerator vipRpInfoKey = VipRedisKeyConstant.VIP_RED_PACKET_INFO.copy();
        VipRedPacketBean rp = redisHashMapAdapter.get(vipRpInfoKey, userId.toString(), VipRedPacketBean.class);
        // 首次获取VIP礼包
        if (Objects.isNull(rp)) {
            rpEventLogic(userId, RedPacketEnum.VIP_INIT_REDPACKET);
            // vip未过期，续费
        } else {
            rpEventLogic(userId, RedPacketEnum.VIP_CONTINUE);
        }
    }

    /**
     * 用户成为vip推送
     *
     * @param userId
     */
    private void tobeVipPushInfo(Long userId) {
        // Adds 1 to this user's field in the become-VIP counter hash, so each grant adds one more.
        KeyGenerator tobeVipPushKey = VipRedisKeyConstant.VIP_TOBE_VIP_CONTENT_PUSH.copy();
        redisHashMapAdapter.increment(tobeVipPushKey, userId.toString(), 1);
    }

    /**
     * 永久VIP推送
     *
     * @param userId
     */
    private void tobeForeverVipPushInfo(Long userId) {
        // Adds 1 to this user's field in the forever-VIP counter hash on each V2 grant.
        KeyGenerator tobeVipPushKey = VipRedisKeyConstant.VIP_TOBE_FOREVER_VIP_CONTENT_PUSH.copy();
        redisHashMapAdapter.increment(tobeVipPushKey, userId.toString(), 1);
    }

    /**
     * 分享赚上级奖励
     *
     * @param userId
     */
    private void commissionForParent(Long userId) {
        // Pays the configured commissionParent amount to the superior as INVITE_DRAW_VIP cash. It
        // then records the amount on the invite relation, keyed by the superior id and the user id
        // carried in the returned dto. A missing superior, or a zero id, pays nothing.
        SuperiorDto superiorDto = userInfoService.getSuperiorByUserId(userId);
        //上级ID 存在时 且上级ID 不为0 进行分佣
        if (Objects.nonNull(superiorDto) && Objects.nonNull(superiorDto.getSuperiorUserId()) && 0L != superiorDto.getSuperiorUserId()) {
            //上级获取返佣金额
            BigDecimal reward = new BigDecimal(vipUserProperties.getCommissionParent());
            CashIncrementParam cashIncrementParam = new CashIncrementParam(superiorDto.getSuperiorUserId(),
                    reward, userId, CashTypeDetail.INVITE_DRAW_VIP);
            //给上级用户添加帐号回扣
            accountService.cashIncrement(cashIncrementParam);
            //更新邀请关系为分享赚获得
            inviteRelationFacadeService.updateRewardVip(superiorDto.getSuperiorUserId(), superiorDto.getUserId(), reward);
        }
    }

    private void pushInviteMsg() {
    }

    /**
     * vip返利 本身
     *
     * @param userId
     */
    private void commissionForSelf(Long userId) {
        // A fixed 99000 gold rebate under GOLD_REBATE with the VIP_RED_PACKET flow type, whatever
        // amount the user paid.
        accountBusinessService.goldTransaction(GoldTransactionTypeEnum.GOLD_REBATE, UserGoldFlowTypeEnum.VIP_RED_PACKET, userId,
                BigDecimal.valueOf(99000), null);
    }

    /**
     * 分享赚(付费)
     *
     * @param userId
     */
    private void commissionForParent(Long userId, Long superiorUserId, BigDecimal reward) {
        // The superior id is not checked here; doRewardForSuperior, the only caller, passes only
        // one that is non-null and non-zero. Pays reward as VIP_INVITE_DRAW_VIP cash and records
        // it on the invite relation.
        log.info("给用户上级派发现金奖励-> userId:[{}],superiorUserId:[{}],reward:[{}]", userId, superiorUserId, reward);
        //上级获取返佣金额
        CashIncrementParam cashIncrementParam = new CashIncrementParam(superiorUserId, reward, userId, CashTypeDetail.VIP_INVITE_DRAW_VIP);
        //给上级用户添加帐号现金
        accountService.cashIncrement(cashIncrementParam);
        //更新邀请关系为分享赚获得
        inviteRelationFacadeService.updateRewardVip(superiorUserId, userId, reward);
        // Sends an INVITE_AWARD notice with the amount, a fixed title and the current time under
        // the MAX_ATTEMPT strategy. It runs after the cash write, so a failure here reaches the
        // caller after the cash has been added.
        pushFacadeService.push(MixPushParam.builder()
                .notifyType(NotifyEnum.INVITE_AWARD)
                .userId(superiorUserId)
                .addStrategy(PushStrategyEnum.MAX_ATTEMPT)
                .addExtend(NotifyParamEnum.AMOUNT, reward)
                .addExtend(NotifyParamEnum.TITLE, "邀请好友开卡")
                .addExtend(NotifyParamEnum.TIME, DateUtils.formatDateTime(new Date()))
                .build());
    }
}
