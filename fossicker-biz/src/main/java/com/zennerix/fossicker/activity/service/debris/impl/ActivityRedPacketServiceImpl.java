/*
 * Serves the debris red packet ladder: it lists a user's packets as claimed, open or locked
 * against the user's cached lottery count, and pays out a packet once that count reaches the
 * packet's target. A claim runs under a distributed lock for one user and one packet. It checks
 * that the packet exists, refuses a second claim on the same packet that day, then writes a claim
 * record and credits gold coins before releasing the lock. Both claim outcomes return the list
 * rebuilt by the listing method, and the increment method raises the lottery count that both
 * methods compare against.
 */
package com.zennerix.fossicker.activity.service.debris.impl;

import com.zennerix.fossicker.activity.constants.DistributedLockContant;
import com.zennerix.fossicker.activity.domain.ActivityTelephoneChargeMapper;
import com.zennerix.fossicker.activity.domain.debris.ActivityRedPacketMapper;
import com.zennerix.fossicker.activity.domain.debris.ActivityRedPacketRecordMapper;
import com.zennerix.fossicker.activity.enums.DebrisRedPacketStatusEnum;
import com.zennerix.fossicker.activity.model.dto.debris.DebrisRedPacketDTO;
import com.zennerix.fossicker.activity.model.entity.ActivityRedPacket;
import com.zennerix.fossicker.activity.model.entity.ActivityRedPacketRecord;
import com.zennerix.fossicker.activity.model.param.debris.ReceiveRedPacketParam;
import com.zennerix.fossicker.activity.model.vo.debris.ReceiveRedPacketResultVo;
import com.zennerix.fossicker.activity.model.vo.debris.RedPacketVo;
import com.zennerix.fossicker.activity.service.debris.ActivityRedPacketService;
import com.zennerix.fossicker.activity.service.debris.cache.UserLotteryCacheManager;
import com.zennerix.fossicker.activity.service.debris.cache.UserTotalLotteryCacheManager;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@AllArgsConstructor
public class ActivityRedPacketServiceImpl implements ActivityRedPacketService {

    private final ActivityRedPacketMapper activityRedPacketMapper;
    private final ActivityRedPacketRecordMapper activityRedPacketRecordMapper;
    /**
     * Per-user lottery count read by both listing and claiming; it is the counter whose value
     * unlocks packets.
     */
    private final UserLotteryCacheManager userLotteryCacheManager;
    private final SequenceCreater sequenceCreater;
    private final DistributedLock distributedLock;
    private final ActivityTelephoneChargeMapper activityTelephoneChargeMapper;
    private final AccountFacadeService accountFacadeService;
    /**
     * Second counter raised on each increment; nothing in this class reads it.
     */
    private final UserTotalLotteryCacheManager userTotalLotteryCacheManager;

    @Override
    public List<RedPacketVo> getDebrisRedPacketList(Long userId) {
        List<DebrisRedPacketDTO> allRedPacketList = activityRedPacketMapper.getAllList(userId);
        if (CollectionUtils.isEmpty(allRedPacketList)) {
            return Collections.emptyList();
        }

        // Relies on the mapper's order: whichever entry comes last supplies the cap on the
        // progress shown.
        DebrisRedPacketDTO lastRedPacketDTO = allRedPacketList.get(allRedPacketList.size() - 1);
        Integer maxTargetLotteryNum = lastRedPacketDTO.getTargetLotteryNum();
        Integer currentUserLotteryNum = userLotteryCacheManager.getUserLotteryNum(userId);

        List<RedPacketVo> resultList = new ArrayList<>();
        // Stays true while every packet so far has a claim record; the first packet without one
        // becomes UNLOCK and flips it, so all later packets are WAIT_LOCK. With records on packets
        // one and two of four, the statuses read RECEIVE, RECEIVE, UNLOCK, WAIT_LOCK.
        boolean lastReceive = true;

        for (DebrisRedPacketDTO debrisRedPacketDTO : allRedPacketList) {

            RedPacketVo redPacketVo = new RedPacketVo();
            redPacketVo.setRedPacketId(debrisRedPacketDTO.getId());
            // Progress is clamped to the last target and is the same on every packet; for example,
            // a user with 12 draws and a final target of 10 sees 10 everywhere.
            redPacketVo.setCurrentLotteryNum(currentUserLotteryNum > maxTargetLotteryNum ? maxTargetLotteryNum : currentUserLotteryNum);
            redPacketVo.setTargetLotteryNum(debrisRedPacketDTO.getTargetLotteryNum());

            if (!lastReceive) {
                redPacketVo.setStatus(DebrisRedPacketStatusEnum.WAIT_LOCK.getCode());
            } else if (!Objects.isNull(debrisRedPacketDTO.getRecordId())) {
                redPacketVo.setStatus(DebrisRedPacketStatusEnum.RECEIVE.getCode());
            } else {
                lastReceive = false;
                redPacketVo.setStatus(DebrisRedPacketStatusEnum.UNLOCK.getCode());
            }

            resultList.add(redPacketVo);
        }

        return resultList;
    }

    @Override
    public Message receiveRedPacket(ReceiveRedPacketParam receiveRedPacketParam) {
        // The lock covers one user and one packet for two seconds, so a repeated claim on the same
        // packet is refused with a too-frequent message while other packets stay claimable.
        String key = buildReceiveDebrisRedPacketKey(receiveRedPacketParam.getUserId(), receiveRedPacketParam.getRedPacketId());
        String requestId = sequenceCreater.nextStringId();
        if (!distributedLock.lock(key, requestId, 2L, TimeUnit.SECONDS)) {
            distributedLock.unlock(key, requestId);
            return Message.build(false, "领取红包操作过于频繁");
        }

        // There is no finally block, so each return path releases the lock itself before
        // returning.
        ActivityRedPacket activityRedPacket = activityRedPacketMapper.selectByPrimaryKey(receiveRedPacketParam.getRedPacketId());
        if (Objects.isNull(activityRedPacket)) {
            distributedLock.unlock(key, requestId);
            return Message.build(false).setMessage("红包不存在");
        }

        List<ActivityRedPacketRecord> todayRedPacketRecord = activityRedPacketRecordMapper.getTodayRecordByRedPacketId(
                receiveRedPacketParam.getUserId(), receiveRedPacketParam.getRedPacketId()
        );
        // Any record for this user and packet today blocks the claim, which limits each packet to
        // one payout per day.
        if (Boolean.FALSE.equals(CollectionUtils.isEmpty(todayRedPacketRecord))) {
            distributedLock.unlock(key, requestId);
            return Message.build(false).setMessage("今日您已领取该红包");
        }

        Integer targetLotteryNum = activityRedPacket.getTargetLotteryNum();
        // Having too few draws is not an error: the message is still built as successful, with
        // hasReceive false and the current list.
        if (targetLotteryNum > userLotteryCacheManager.getUserLotteryNum(receiveRedPacketParam.getUserId())) {
            distributedLock.unlock(key, requestId);
            return Message.build(true).addParam("resultVO",
                    ReceiveRedPacketResultVo.builder()
                            .goldCoinNum(activityRedPacket.getGoldCoinNum())
                            .hasReceive(false)
                            .redPacketVoList(getDebrisRedPacketList(receiveRedPacketParam.getUserId()))
                            .build()
            );
        }
        // The claim record is inserted before the coins are credited; the rebate uses the packet
        // ID as relation ID and the packet's coin count as the amount.
        ActivityRedPacketRecord redPacketRecord = new ActivityRedPacketRecord();
        redPacketRecord.setCreateTime(new Date());
        redPacketRecord.setId(sequenceCreater.nextLongId());
        redPacketRecord.setUserId(receiveRedPacketParam.getUserId());
        redPacketRecord.setRedPacketId(receiveRedPacketParam.getRedPacketId());
        activityRedPacketRecordMapper.insertSelective(redPacketRecord);

        accountFacadeService.goldRebate(GoldRebateParam.builder()
                .amount(BigDecimal.valueOf(activityRedPacket.getGoldCoinNum()))
                .userGoldFlowType(UserGoldFlowTypeEnum.DEBRIS_RED_PACKET)
                .relationId(activityRedPacket.getId())
                .userId(receiveRedPacketParam.getUserId()).build());

        // The lock is held through the insert and the rebate, so a concurrent claim on the same
        // packet cannot pass the today check before the record exists.
        distributedLock.unlock(key, requestId);

        return Message.build(true).addParam("resultVO", ReceiveRedPacketResultVo.builder()
                .goldCoinNum(activityRedPacket.getGoldCoinNum())
                .hasReceive(true)
                .redPacketVoList(getDebrisRedPacketList(receiveRedPacketParam.getUserId()))
                .build());
    }

    /**
     * 判断是否领取过话费
     */
    @Override
    public Boolean hasReceiveCharge(Long userId) {
        // True when the user has at least one telephone charge row whose source is 3.
        return activityTelephoneChargeMapper.countByUserIdAndSource(userId, 3) > 0;
    }

    /**
     * 增加抽奖次数
     *
     * @param userId        用户ID
     */
    @Override
    public void increaseLotteryNum(Long userId) {
        // Only the first counter feeds the thresholds that listing and claiming check.
        userLotteryCacheManager.incrementUserLotteryNum(userId);
        userTotalLotteryCacheManager.incrementUserLotteryNum(userId);
    }

    /**
     * Appends the user ID and then the packet ID to a copy of the shared template, giving each
     * user and packet pair its own lock key.
     */
    private String buildReceiveDebrisRedPacketKey(Long userId, Long redPacketId) {
        return DistributedLockContant.RECEIVE_DEBRIS_RED_PACKET_KEY
                .copy()
                .appendKey(userId)
                .appendKey(redPacketId)
                .gen();
    }
}
