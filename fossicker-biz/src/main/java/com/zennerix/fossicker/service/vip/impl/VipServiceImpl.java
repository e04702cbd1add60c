/*
 * Builds a user's VIP profile and handles VIP reward claims. vipInfo reads the user row and picks
 * a benefit list from JSON held in properties; for members generateVipInfo adds data from the VIP
 * row, and redPacketInfo adds red packet counters and a gift marker, both read from Redis hashes
 * keyed by the user id string. openRedPacket and openExtraRedPacket read the same Redis red packet
 * entry, add the amount to the VIP row's income total, pass an event to the inherited
 * rpEventLogic, and then credit cash through the account facade. openExtraReward grants a one-time
 * gold amount under a per-user distributed lock, and listCarousel maps virtual users for display.
 */
package com.zennerix.fossicker.service.vip.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.config.RedPacketEnum;
import com.zennerix.fossicker.config.VipRedisKeyConstant;
import com.zennerix.fossicker.config.VipUserProperties;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.vip.VipRedPacketService;
import com.zennerix.fossicker.service.vip.VipService;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.VipUserInfoMapper;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.facade.enums.CashTypeDetail;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.user.model.dto.VipCarouselDTO;
import com.zennerix.fossicker.user.model.dto.vip.VipBenefitDTO;
import com.zennerix.fossicker.user.model.dto.vip.VipRedPacketDTO;
import com.zennerix.fossicker.user.model.dto.vip.VipUserInfoDTO;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.VipRedPacketBean;
import com.zennerix.fossicker.user.model.entity.VipUserInfoBean;
import com.zennerix.fossicker.user.model.entity.VirtualUserBean;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * vip 业务实现
 */
@Service
public class VipServiceImpl extends VipRedPacketService implements VipService {

    private static final Logger LOG = LogManager.getLogger(VipServiceImpl.class);

    @Resource
    private VipUserInfoMapper vipUserInfoMapper;

    @Resource
    private UserInfoMapper userInfoMapper;

    /**
     * Holds the per-user red packet entries in the VIP_RED_PACKET_INFO hash and the gift claim
     * markers in the USER_VIP_EXT_REWARD hash.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private VipUserProperties vipUserProperties;

    @Autowired
    private AccountFacadeService accountFacadeService;

    @Autowired
    private VirtualUserFacadeService virtualUserFacadeService;

    @Autowired
    private DistributedLock distributedLock;

    /**
     * Gives each gift claim a fresh request id, which is passed to both lock and unlock for that
     * claim.
     */
    @Autowired
    private SequenceCreater sequenceCreater;

    @Override
    public VipUserInfoDTO vipInfo(Long userId) {
        // Returns null for a null id or a missing user row, so callers must handle null as well as
        // a filled profile.
        if (Objects.isNull(userId)) {
            return null;
        }
        VipUserInfoDTO vipUserInfo = new VipUserInfoDTO();

        // 查询数据库
        UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(userId);
        if (Objects.isNull(userInfoBean)) {
            LOG.warn("数据错误，没有用户：{},用户数据信息", userId);
            return null;
        }
        vipUserInfo.setNickName(userInfoBean.getNickName());
        vipUserInfo.setHeadImg(userInfoBean.getHeadImg());
        // isVip is true only for the forever and not-expired types, while vipStatus copies the raw
        // code and may still be overwritten in generateVipInfo.
        vipUserInfo.setIsVip(userInfoBean.getVip() == VipTypeEnum.VIP_FOREVER.getType()
                || userInfoBean.getVip() == VipTypeEnum.VIP_NOT_EXPIRED.getType());
        vipUserInfo.setVipStatus((byte) userInfoBean.getVip());

        // Not-VIP and expired users get the ordinary benefit list and every other status gets the
        // forever list; the property JSON is parsed again on each call.
        if (VipTypeEnum.NOT_VIP.getType() == vipUserInfo.getVipStatus()
                || VipTypeEnum.VIP_EXPIRED.getType() == vipUserInfo.getVipStatus()
        ) { // 非vip 用户
            vipUserInfo.setVipBenefit(com.alibaba.fastjson.JSONObject.parseArray(vipUserProperties.getOrdinaryVipBenefit(), VipBenefitDTO.class));
        } else { // vip 用户
            vipUserInfo.setVipBenefit(com.alibaba.fastjson.JSONObject.parseArray(vipUserProperties.getForeverVipBenefit(), VipBenefitDTO.class));
        }

        // 会员用户 补充会员附加信息
        generateVipInfo(userId, vipUserInfo);
        return vipUserInfo;
    }

    /**
     * vip用户 额外信息
     *
     * @param vipUserInfo
     */
    private void generateVipInfo(Long userId, VipUserInfoDTO vipUserInfo) {
        // 如果是会员
        if (VipTypeEnum.NOT_VIP.getType() != vipUserInfo.getVipStatus()) {
            // 查询数据库 VIP数据
            VipUserInfoBean vipInfo = vipUserInfoMapper.selectByUserId(userId);
            // Without a VIP row the end time, extra money, red packet and gift fields stay unset,
            // but the profile is still returned.
            if (Objects.isNull(vipInfo)) { // vip用户数据错误
                LOG.warn("数据错误，会员用户：{},没有会员信息", userId);
                return;
            }
            // vip 额外奖励
            vipUserInfo.setVipExtraMoney(vipInfo.getVipExtraCommissionAll());
            // The end time is first formatted with its time part; the else branch below parses it
            // back and keeps only the date.
            vipUserInfo.setVipEndTime(DateUtils.formatDateTime(vipInfo.getVipEndTime()));

            // Category 2 sets status 3 and keeps the full date-time string, whatever the end time
            // is.
            if (null != vipInfo.getVipCategory() && 2 == vipInfo.getVipCategory()) {
                vipUserInfo.setVipStatus((byte) 3);
            } else {
                // 已经过期  计算过期差多少天
                vipUserInfo.setVipEndTime(DateUtils.formatDate(DateUtils.parseDate(vipUserInfo.getVipEndTime())));
                // A past end time sets status 2 and the day count since expiry; a future end time
                // keeps the status from the user row.
                if (vipInfo.getVipEndTime().before(new Date())) {
                    vipUserInfo.setVipStatus((byte) 2);
                    vipUserInfo.setExpireDays(DateUtils.getDiffDays(vipInfo.getVipEndTime(), new Date(), true));
                }
            }

            // vip 的红包信息
            redPacketInfo(vipUserInfo, userId, vipInfo);
        }
    }

    /**
     * 红包信息
     *
     * @param vipUserInfo
     * @param userId
     * @param vipInfo
     */
    private void redPacketInfo(VipUserInfoDTO vipUserInfo, Long userId, VipUserInfoBean vipInfo) {
        // 红包信息从 redis中获取
        VipRedPacketBean rp = redisHashMapAdapter.get(VipRedisKeyConstant.VIP_RED_PACKET_INFO, userId.toString(), VipRedPacketBean.class);
        // The payload is logged at info level but only when debug is enabled, so the JSON
        // serialisation is skipped otherwise.
        if (LOG.isDebugEnabled()) {
            LOG.info("用户：{}, 红包信息 :{}", userId, JSON.toJSONString(rp));
        }
        if (!Objects.isNull(rp)) {
            VipRedPacketDTO vipRedPacketDTO = new VipRedPacketDTO();
            // Unopened count is total minus opened, e.g. 10 received and 4 opened gives 6.
            vipRedPacketDTO.setAllNotOpenRpNub(rp.getRpNumberAll() - rp.getOpenRpNumberAll());
            vipRedPacketDTO.setOpenRpAmountAll(vipInfo.getVipRpIncomeAll());
            // 是否存在今日数据
            if (DateUtils.isSameDay(new Date(), rp.getOpenRpTime())) { // 同一天
                vipRedPacketDTO.setOpenRpNubToday(rp.getOpenRpNumberToday());
            } else {
                vipRedPacketDTO.setOpenRpNubToday(0);
            }
            vipUserInfo.setVipRedPacketDTO(vipRedPacketDTO);
        }

        // 是否有领取专享礼包
        KeyGenerator vipExtRewardKeyGenerator = VipRedisKeyConstant.USER_VIP_EXT_REWARD.copy();
        // This marker is written by openExtraReward after a successful gold grant, and only its
        // presence is checked.
        if (redisHashMapAdapter.exists(vipExtRewardKeyGenerator, userId.toString())) {
            vipUserInfo.setReceiveExtGoldReward(true);
        } else {
            vipUserInfo.setReceiveExtGoldReward(false);
        }
    }

    /**
     * 点击红包
     *
     * @param userId
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public double openRedPacket(Long userId) {
        // Returns 0 for a null id, a missing Redis entry, a reached daily limit or a missing VIP
        // row; otherwise it returns the configured amount.
        if (Objects.isNull(userId)) {
            return 0;
        }
        // 查询红包信息 注 不查数据库 redis
        KeyGenerator vipRpInfoKey = VipRedisKeyConstant.VIP_RED_PACKET_INFO.copy();
        VipRedPacketBean rp = redisHashMapAdapter.get(vipRpInfoKey, userId.toString(), VipRedPacketBean.class);
        if (Objects.isNull(rp)) {
            LOG.error("拆红包出错 数据异常 未找到用户 :{} 的红包信息", userId);
            return 0;
        }
        // 判断今日拆红包次数是否已达上限
        if (DateUtils.isSameDay(new Date(), rp.getOpenRpTime())) {
            if (rp.getOpenRpNumberToday() >= vipUserProperties.getRedPacketLimitDay()) {
                return 0;
            }
        }

        // update vip 表中的总收益
        VipUserInfoBean vipUserInfoBean = vipUserInfoMapper.selectByUserId(userId);
        if (Objects.isNull(vipUserInfoBean)) {
            LOG.error("拆红包出错，用户 : {}会员数据有误，未查到", userId);
            return 0;
        }

        // The configured amount is a string, parsed here as BigDecimal for the sums and again as
        // double for the return value.
        vipUserInfoBean.setVipRpIncomeAll(vipUserInfoBean.getVipRpIncomeAll().add(new BigDecimal(vipUserProperties.getOneRedPacketAmount())));
        // Order is VIP row income, then red packet counters through rpEventLogic, then the cash
        // credit.
        vipUserInfoMapper.update(vipUserInfoBean);

        // 更新红包
        rpEventLogic(userId, RedPacketEnum.VIP_OPEN_REDPACKET);

        // 加钱
        CashIncrementParam cashIncrementParam = new CashIncrementParam(userId, new BigDecimal(vipUserProperties.getOneRedPacketAmount()), null, CashTypeDetail.RED_PACKET);
        accountFacadeService.cashIncrement(cashIncrementParam);
        return Double.parseDouble(vipUserProperties.getOneRedPacketAmount());
    }

    /**
     * 拆膨胀红包
     *
     * @param userId
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public double openExtraRedPacket(Long userId) {
        if (Objects.isNull(userId)) {
            return 0;
        }
        // 查询红包信息
        KeyGenerator vipRpInfoKey = VipRedisKeyConstant.VIP_RED_PACKET_INFO.copy();
        VipRedPacketBean rp = redisHashMapAdapter.get(vipRpInfoKey, userId.toString(), VipRedPacketBean.class);
        if (Objects.isNull(rp)) {
            LOG.error("拆膨胀红包出错 数据异常 未找到用户 :{} 的红包信息", userId);
            return 0;
        }
        // 判断是否可以拆膨胀红包
        if (checkExtraRP(userId, rp)) {
            // 生成新的金额
            Double extraRpAmount = extraRedPacketAmount(rp.getExtraOpenRpNumberAll());

            // update vip 表中的总收益
            VipUserInfoBean vipUserInfoBean = vipUserInfoMapper.selectByUserId(userId);
            // The extra amount is computed from the all-time extra open count before this row
            // lookup, so a missing row still returns 0 with nothing written.
            if (Objects.isNull(vipUserInfoBean)) {
                LOG.error("拆膨胀红包出错，用户 : {}会员数据有误，未查到", userId);
                return 0;
            }
            vipUserInfoBean.setVipRpIncomeAll(vipUserInfoBean.getVipRpIncomeAll().add(BigDecimal.valueOf(extraRpAmount.doubleValue())));
            // The income total grows only by the extra amount, not by the normal amount included
            // in the return value.
            vipUserInfoMapper.update(vipUserInfoBean);

            // 更新膨胀红包
            rpEventLogic(userId, RedPacketEnum.VIP_OPEN_EXTRA_REDPACKET);

            // 加钱
            CashIncrementParam cashIncrementParam = new CashIncrementParam(userId, BigDecimal.valueOf(extraRpAmount.doubleValue()), null, CashTypeDetail.RED_BOOM_PACKET);
            // Credits only the extra amount, under the boom packet cash type.
            accountFacadeService.cashIncrement(cashIncrementParam);

            // Return is extra plus the normal amount, e.g. 0.3 extra and a configured 0.5 gives
            // 0.8, though only 0.3 was credited here.
            return extraRpAmount + Double.parseDouble(vipUserProperties.getOneRedPacketAmount());
        } else {
            return 0;
        }
    }

    /**
     * Only vip code 3 may claim, a stricter test than the two codes accepted by isVip in vipInfo;
     * the lock is released on every return after it is taken.
     */
    @Override
    public Message openExtraReward(Long userId) {
        // 判断VIP
        UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(userId);
        if (Objects.isNull(userInfoBean) || userInfoBean.getVip() != 3) {
            return Message.build(false, "非VIP用户不能领取");
        }
        KeyGenerator keyGenerator = VipRedisKeyConstant.USER_VIP_EXT_REWARD.copy();
        // Claims of one user run one at a time, so a second claim sees the marker of the first.
        String lockKey = keyGenerator.copy().appendKey(userId).gen();
        String requestId = sequenceCreater.nextStringId();
        // A lock held by a parallel claim gives the same refusal text as an earlier finished
        // claim.
        if (!distributedLock.lock(lockKey, requestId)) {
            return Message.build(false, "不能重复领取");
        }
        // The marker is checked only after locking, so two parallel claims cannot both pass this
        // test.
        if (redisHashMapAdapter.exists(keyGenerator, userId.toString())) {
            distributedLock.unlock(lockKey, requestId);
            return Message.build(false, "不能重复领取");
        }
        // The gold amount is fixed in code rather than read from properties.
        Message message = accountFacadeService.goldRebate(GoldRebateParam.builder().userId(userId).userGoldFlowType(UserGoldFlowTypeEnum.VIP_EXT_REWARD).relationId(null).amount(BigDecimal.valueOf(200000L)).build());
        // On failure no marker is written, so the user may claim again later.
        if (!message.isSuccess()) {
            LOG.error("领取新人VIP专享礼包，账户添加金额失败，失败信息: {}", message.getLastMessage());
            distributedLock.unlock(lockKey, requestId);
            return message;
        }
        // The value stored is the current time in milliseconds, though readers check only that the
        // field exists.
        redisHashMapAdapter.put(keyGenerator, userId.toString(), System.currentTimeMillis());
        distributedLock.unlock(lockKey, requestId);
        return Message.build(true);
    }

    @Override
    public List<VipCarouselDTO> listCarousel() {
        // Passes 5 to the virtual user facade and keeps only the head image and nickname of each
        // result.
        List<VirtualUserBean> virtualUserBeanList = virtualUserFacadeService.listVirtualUser(5);
        return virtualUserBeanList.stream().map(e -> {
            VipCarouselDTO vipCarouselDTO = new VipCarouselDTO();
            vipCarouselDTO.setHeadImg(e.getHeadImg());
            vipCarouselDTO.setNickName(e.getNickname());
            return vipCarouselDTO;
        }).collect(Collectors.toList());
    }

    /**
     * 是否可以拆开膨胀的红包
     *
     * @param rp
     * @return
     */
    private boolean checkExtraRP(Long userId, VipRedPacketBean rp) {
        // Takes now once so that every day comparison below uses the same instant.
        Date now = new Date();
        // 未开初始红包 无需处理
        if (Objects.isNull(rp.getOpenRpTime())) {
            // With no normal open ever recorded there is nothing for an extra packet to build on.
            return false;
        }
        // 判断时间是否同一天
        if (!DateUtils.isSameDay(rp.getOpenRpTime(), now)) {
            // Extra packets are only allowed on the day of the latest normal open.
            return false;
        }
        // 今日是否开过膨胀红包
        if (Objects.isNull(rp.getOpenExtraRpTime()) ||
                // 今日未开过膨胀红包
                !DateUtils.isSameDay(now, rp.getOpenExtraRpTime()) ||
                // 膨胀红包与初始红包不在同一天开启
                !DateUtils.isSameDay(rp.getOpenExtraRpTime(), rp.getOpenRpTime())) {
            // Past the checks above the normal open is today, so any extra open not made today
            // allows one more.
            return true;
        } else {
            // 当天膨胀红包次数不能超过已开初始红包次数
            return rp.getOpenExtraRpNumberToday() < rp.getOpenRpNumberToday();
        }
    }
}
