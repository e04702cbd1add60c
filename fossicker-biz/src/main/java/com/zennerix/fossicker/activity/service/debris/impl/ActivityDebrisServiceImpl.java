/*
 * Tracks each user's progress toward an award as a phase row holding current and target piece
 * counts, plus one record row for every piece granted. receiveDebris grants the first piece,
 * creating the phase if needed, and addUserDebris grants further pieces only when
 * grantDebrisCacheManager approves the next count against the user's watch count for that phase.
 * conversionDebris marks an available phase as exchanged and adds a telephone charge entry. The
 * receive and add paths share a lock keyed by award and user, conversion uses a lock keyed by
 * phase, and each path reports tracking points through pointReportFacadeService.
 */
package com.zennerix.fossicker.activity.service.debris.impl;

import com.zennerix.fossicker.activity.constants.DebrisReceiveType;
import com.zennerix.fossicker.activity.constants.DebrisStatus;
import com.zennerix.fossicker.activity.constants.DistributedLockContant;
import com.zennerix.fossicker.activity.domain.debris.ActivityAwardMapper;
import com.zennerix.fossicker.activity.domain.debris.ActivityAwardPhaseMapper;
import com.zennerix.fossicker.activity.domain.debris.ActivityAwardPhaseRecordMapper;
import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;
import com.zennerix.fossicker.activity.model.entity.ActivityAwardEntity;
import com.zennerix.fossicker.activity.model.entity.ActivityAwardPhaseEntity;
import com.zennerix.fossicker.activity.model.entity.ActivityAwardPhaseRecordEntity;
import com.zennerix.fossicker.activity.model.param.debris.ActivityExchangeParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserParam;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityBarrageVo;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityListVo;
import com.zennerix.fossicker.activity.model.vo.debris.MyActivityAwardVo;
import com.zennerix.fossicker.activity.model.vo.debris.ReceiveDebrisResultVo;
import com.zennerix.fossicker.activity.service.config.ActivityDebrisProperties;
import com.zennerix.fossicker.activity.service.debris.ActivityDebrisService;
import com.zennerix.fossicker.activity.service.debris.cache.GrantDebrisCacheManager;
import com.zennerix.fossicker.activity.service.debris.cache.UserDebrisCacheManager;
import com.zennerix.fossicker.activity.service.debris.cache.UserLotteryCacheManager;
import com.zennerix.fossicker.activity.service.debris.cache.UserTotalLotteryCacheManager;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
@AllArgsConstructor
public class ActivityDebrisServiceImpl implements ActivityDebrisService {

    private final ActivityAwardMapper activityAwardMapper;

    private final ActivityAwardPhaseMapper activityAwardPhaseMapper;

    private final ActivityAwardPhaseRecordMapper activityAwardPhaseRecordMapper;

    /**
     * Holds a per-user, per-phase watch counter whose new value feeds the grant decision in
     * addUserDebris.
     */
    private final UserDebrisCacheManager userDebrisCacheManager;

    /**
     * Decides from award type, prospective piece count and watch count whether a watch earns a
     * piece.
     */
    private final GrantDebrisCacheManager grantDebrisCacheManager;

    private final SequenceCreater sequenceCreater;

    private final ActivityDebrisProperties activityDebrisProperties;

    private final TelephoneChargeFacadeService telephoneChargeFacadeService;

    /**
     * Each lock is taken for 2 seconds, so a repeat call with the same key inside that window gets
     * a "too frequent" failure message.
     */
    private final DistributedLock distributedLock;

    private final PointReportFacadeService pointReportFacadeService;

    /**
     * This counter and userTotalLotteryCacheManager are always incremented together, once per call
     * or first grant that adds lottery chances.
     */
    private final UserLotteryCacheManager userLotteryCacheManager;

    private final UserTotalLotteryCacheManager userTotalLotteryCacheManager;

    @Override
    public List<ActivityListVo> getActivityList(ActivityUserPageParam userPageParam) {

        // firstReceive is true when the user has no record in the award's current phase, which
        // costs one phase query and one record query per listed item.
        List<ActivityListVo> activityAwardList = activityAwardMapper.getActivityAwardList(userPageParam);
        activityAwardList.forEach(activityAwardItem -> {
            activityAwardItem.setFirstReceive(!getHistoryReceiveActivityDebris(activityAwardItem.getActivityAwardId(), userPageParam.getUserId()));
        });

        return activityAwardList;
    }

    @Override
    public List<ActivityBarrageVo> getBarrageList() {
        List<ActivityAwardEntity> allActivityAwardList = activityAwardMapper.getAllActivityAward();

        // Each barrage entry pairs an award title with a randomly generated, masked phone number,
        // and at most the first 10 awards are used.
        return allActivityAwardList.stream()
                .map(activityAwardEntity -> ActivityBarrageVo.builder()
                        .awardTitle(activityAwardEntity.getTitle())
                        .phone(StringUtils.hideMobile(StringUtils.getRandomPhoneNum()))
                        .build())
                .limit(10)
                .collect(Collectors.toList());
    }

    @Override
    public List<MyActivityAwardVo> getMyAwardList(ActivityUserPageParam userPageParam) {
        // Applies the same firstReceive rule as getActivityList, but to the user's own phase list.
        List<MyActivityAwardVo> userAwardPhaseList = activityAwardPhaseMapper.getUserAwardPhaseList(userPageParam);
        userAwardPhaseList.forEach(activityAwardItem -> {
            activityAwardItem.setFirstReceive(!getHistoryReceiveActivityDebris(activityAwardItem.getActivityAwardId(), userPageParam.getUserId()));
        });
        return userAwardPhaseList;
    }

    @Override
    public Message receiveDebris(ActivityUserParam activityUserParam) {
        // Uses the same key as addUserDebris, so first and follow-up grants for one award and user
        // cannot overlap.
        String key = this.buildReceiveDebrisKey(activityUserParam.getActivityAwardId(), activityUserParam.getUserId());
        String requestId = this.sequenceCreater.nextStringId();
        // The point is reported only after the lock is won, so rejected calls leave no tracking
        // event.
        if (!distributedLock.lock(key, requestId, 2, TimeUnit.SECONDS)) {
            return Message.build(false, "领取碎片操作过于频繁");
        }
        // 上报埋点
        pointReportFacadeService.add(buildJoinActivityPointParam(activityUserParam, 1));

        // 判断是否历史领取过
        boolean hasHistoryReceive = this.getHistoryReceiveActivityDebris(activityUserParam.getActivityAwardId(), activityUserParam.getUserId());
        // The award and phase are loaded before branching because the first-grant path needs both,
        // while the history path reads only the phase.
        ActivityAwardEntity activityAwardEntity = activityAwardMapper.selectByPrimaryKey(activityUserParam.getActivityAwardId());
        ActivityAwardPhaseEntity userPhaseInfo = this.activityAwardPhaseMapper.getCurrentPhaseInfo(activityUserParam.getActivityAwardId(), activityUserParam.getUserId());
        // History is true only when getCurrentPhaseInfo returned a phase with at least one record,
        // so userPhaseInfo is non-null here and the stored counts are returned unchanged.
        if (hasHistoryReceive) {
            distributedLock.unlock(key, requestId);
            return Message.build(true)
                    .addParam("resultVO", ReceiveDebrisResultVo.builder()
                            .success(true)
                            .targetDebrisNum(userPhaseInfo.getTargetNum())
                            .currentDebrisNum(userPhaseInfo.getCurrentNum())
                            .mainPicture(userPhaseInfo.getAwardPicture())
                            .title(userPhaseInfo.getAwardTitle())
                            .activityAwardId(activityUserParam.getActivityAwardId())
                            .build());
        }

        // 首次领取碎片流程
        ActivityAwardPhaseEntity dbPhaseInfo = this.handleFirstDebris(activityUserParam, activityAwardEntity, userPhaseInfo);

        // For a new phase the returned count is 1; for an existing phase without records it is the
        // stored count, because handleFirstDebris adds a record but does not increase currentNum.
        distributedLock.unlock(key, requestId);
        return Message.build(true)
                .addParam("resultVO", ReceiveDebrisResultVo.builder()
                        .success(true)
                        .targetDebrisNum(dbPhaseInfo.getTargetNum())
                        .currentDebrisNum(dbPhaseInfo.getCurrentNum())
                        .mainPicture(dbPhaseInfo.getAwardPicture())
                        .title(dbPhaseInfo.getAwardTitle())
                        .activityAwardId(activityUserParam.getActivityAwardId())
                        .build());
    }

    /**
     * Lottery counters are raised on every call that wins the lock, whether or not a piece is
     * granted afterwards.
     */
    @Override
    public Message addUserDebris(ActivityUserParam activityUserParam) {
        String key = this.buildReceiveDebrisKey(activityUserParam.getActivityAwardId(), activityUserParam.getUserId());
        String requestId = this.sequenceCreater.nextStringId();
        if (!distributedLock.lock(key, requestId, 2, TimeUnit.SECONDS)) {
            return Message.build(false, "领取碎片操作过于频繁");
        }
        // 上报埋点
        this.pointReportFacadeService.add(this.buildJoinActivityPointParam(activityUserParam, 2));

        // 用户抽奖总次数和抽奖次数+1
        this.userTotalLotteryCacheManager.incrementUserLotteryNum(activityUserParam.getUserId());
        this.userLotteryCacheManager.incrementUserLotteryNum(activityUserParam.getUserId());

        ActivityAwardEntity activityAwardEntity = activityAwardMapper.selectByPrimaryKey(activityUserParam.getActivityAwardId());
        ActivityAwardPhaseEntity userPhaseInfo = this.activityAwardPhaseMapper.getCurrentPhaseInfo(activityUserParam.getActivityAwardId(), activityUserParam.getUserId());

        // If no phase exists yet, the first-grant flow creates one with 1 piece and a
        // DIRECT_RECEIVE record, and this same call then continues into the watch-based grant
        // check.
        if (Objects.isNull(userPhaseInfo)) {
            log.info("调用第二次领取接口，但是未首次领取，活动奖品id：{}, 用户id：{} ", activityUserParam.getActivityAwardId(), activityUserParam.getUserId());
            userPhaseInfo = this.handleFirstDebris(activityUserParam, activityAwardEntity, null);
        }

        // The watch count is keyed by user and phase id, so a new phase starts its own count.
        int currentWatchNum = userDebrisCacheManager.increaseWatchNum(activityUserParam.getUserId(), userPhaseInfo.getId());
        // The check uses the count the piece would produce: with currentNum 3 and a fifth watch it
        // asks about piece 4 with watch count 5.
        boolean grantDebris = grantDebrisCacheManager.hasGrantDebris(activityAwardEntity.getType(), userPhaseInfo.getCurrentNum() + 1, currentWatchNum);
        log.info("用户领取碎片结果：{}，用户id：{}, 活动id：{}, 期数id：{}，当前碎片个数：{}, 观看视频次数：{}",
                grantDebris, activityUserParam.getUserId(), activityUserParam.getActivityAwardId(), userPhaseInfo.getId(), userPhaseInfo.getCurrentNum(), currentWatchNum);
        // A refused grant still returns a successful message, but with success false and the
        // unchanged counts, so callers must read resultVO.
        if (Boolean.FALSE.equals(grantDebris)) {
            distributedLock.unlock(key, requestId);
            return Message.build(true)
                    .addParam("resultVO", ReceiveDebrisResultVo.builder()
                            .success(false)
                            .mainPicture(activityAwardEntity.getMainPicture())
                            .title(activityAwardEntity.getTitle())
                            .activityAwardId(activityAwardEntity.getId())
                            .targetDebrisNum(userPhaseInfo.getTargetNum())
                            .currentDebrisNum(userPhaseInfo.getCurrentNum())
                            .build());
        }

        // 增加碎片个数并记录流水
        this.addActivityAwardPhaseRecord(activityUserParam, userPhaseInfo, DebrisReceiveType.WATCH_RECEIVE);
        // The increment runs in the database while the in-memory entity keeps the old count, which
        // is why the response below adds 1 itself.
        this.activityAwardPhaseMapper.increasePhaseDebrisNum(userPhaseInfo.getId());

        // 上报埋点
        this.pointReportFacadeService.add(this.buildAddDebrisPointParam(activityUserParam, 2));

        distributedLock.unlock(key, requestId);
        return Message.build(true)
                .addParam("resultVO", ReceiveDebrisResultVo.builder()
                        .success(true)
                        .targetDebrisNum(userPhaseInfo.getTargetNum())
                        .currentDebrisNum(userPhaseInfo.getCurrentNum() + 1)
                        .mainPicture(userPhaseInfo.getAwardPicture())
                        .title(userPhaseInfo.getAwardTitle())
                        .activityAwardId(activityUserParam.getActivityAwardId())
                        .build());
    }

    @Override
    public Message conversionDebris(ActivityExchangeParam activityExchangeParam) {
        // Locked by phase id alone, so two exchange calls for one phase block each other
        // regardless of user.
        String key = this.buildConversionDebrisKey(activityExchangeParam.getPhaseId());
        String requestId = this.sequenceCreater.nextStringId();
        if (!distributedLock.lock(key, requestId, 2, TimeUnit.SECONDS)) {
            return Message.build(false, "兑换话费操作过于频繁");
        }

        // selectAvailablePhase is given both phase id and user id, so a phase belonging to another
        // user yields null here.
        ActivityAwardPhaseEntity phaseEntity = activityAwardPhaseMapper.selectAvailablePhase(activityExchangeParam.getPhaseId(), activityExchangeParam.getUserId());
        if (Objects.isNull(phaseEntity)) {
            log.error("兑换失败，期数不存在，奖品id：{}, 期数id：{}，用户id：{}", activityExchangeParam.getActivityAwardId(), activityExchangeParam.getPhaseId(), activityExchangeParam.getUserId());
            distributedLock.unlock(key, requestId);
            // A missing phase is reported as a successful message carrying resultVO false, not as
            // a failed message.
            return Message.build(true).addParam("resultVO", false);
        }

        // The charge entry and tracking point are added before the phase status update, so they
        // already exist if that update fails.
        this.telephoneChargeFacadeService.addTelephoneChargeList(activityExchangeParam.getUserId(), (byte)2);
        this.pointReportFacadeService.add(this.buildConversionDebrisPointParam(activityExchangeParam));

        // A selective update on a fresh entity changes only status and usedTime, leaving the
        // counts and other columns as stored.
        ActivityAwardPhaseEntity updateEntity = new ActivityAwardPhaseEntity();
        updateEntity.setId(phaseEntity.getId());
        updateEntity.setStatus(DebrisStatus.EXCHANGE.getCode());
        updateEntity.setUsedTime(new Date());
        activityAwardPhaseMapper.updateByPrimaryKeySelective(updateEntity);
        log.info("兑换成功，奖品id：{}, 期数id：{}，用户id：{}", activityExchangeParam.getActivityAwardId(), activityExchangeParam.getPhaseId(), activityExchangeParam.getUserId());
        distributedLock.unlock(key, requestId);
        return Message.build(true).addParam("resultVO", true);
    }

    @Override
    public Boolean getHistoryReceiveDebris(Long userId) {
        // Checks history for the award id configured as the charge activity instead of one passed
        // by the caller.
        return this.getHistoryReceiveActivityDebris(activityDebrisProperties.getChargeActivityId(), userId);
    }

    @Override
    public void clearYesterdayDebris() {
        // Which phases count as expired is decided entirely by the mapper query.
        activityAwardPhaseMapper.clearExpiredPhase();
    }

    @Override
    public boolean checkPopForDebrisBaskPop(Long userId) {
        return true;
    }

    /**
     * Having a current phase is not enough; the phase counts as received only once at least one
     * record row exists for it, and currentNum is not consulted.
     */
    private boolean getHistoryReceiveActivityDebris(Long activityAwardId, Long userId) {
        ActivityAwardPhaseEntity userPhaseInfo = this.activityAwardPhaseMapper.getCurrentPhaseInfo(activityAwardId, userId);
        if (userPhaseInfo == null) {
            return false;
        }

        List<ActivityAwardPhaseRecordEntity> recordList = activityAwardPhaseRecordMapper.getRecordListByPhaseId(userPhaseInfo.getId());
        return !CollectionUtils.isEmpty(recordList);
    }

    private String buildReceiveDebrisKey(Long activityAwardId, Long userId) {
        // The key combines the receive-lock template with award id then user id, so each
        // award-user pair gets its own lock.
        return DistributedLockContant.RECEIVE_DEBRIS_KEY.copy()
                .appendKey(activityAwardId)
                .appendKey(userId).gen();
    }

    private String buildConversionDebrisKey(Long phaseId) {
        return DistributedLockContant.CONVERSION_DEBRIS_KEY.copy().appendKey(phaseId).gen();
    }

    private void addActivityAwardPhaseRecord(ActivityUserParam activityUserParam, ActivityAwardPhaseEntity phaseEntity, DebrisReceiveType debrisReceiveType) {
        ActivityAwardPhaseRecordEntity recordEntity = new ActivityAwardPhaseRecordEntity();
        // Each granted piece gets its own record with a fresh sequence id and a source code that
        // tells a direct grant from a watch grant.
        recordEntity.setId(sequenceCreater.nextLongId());
        recordEntity.setAwardId(activityUserParam.getActivityAwardId());
        recordEntity.setCreateTime(new Date());
        recordEntity.setSource(debrisReceiveType.getCode());
        recordEntity.setUserId(activityUserParam.getUserId());
        recordEntity.setPhaseId(phaseEntity.getId());
        activityAwardPhaseRecordMapper.insertSelective(recordEntity);
    }

    /**
     * The target count is copied from the award's phaseNum, and title and picture are stored on
     * the phase so responses can be built without reloading the award.
     */
    private ActivityAwardPhaseEntity initActivityAwardPhase(ActivityUserParam activityUserParam, ActivityAwardEntity activityAwardEntity, Integer initDebrisNum) {
        ActivityAwardPhaseEntity phaseEntity = new ActivityAwardPhaseEntity();
        phaseEntity.setId(sequenceCreater.nextLongId());
        phaseEntity.setAwardId(activityUserParam.getActivityAwardId());
        phaseEntity.setAwardPicture(activityAwardEntity.getMainPicture());
        phaseEntity.setAwardTitle(activityAwardEntity.getTitle());
        phaseEntity.setCreateTime(new Date());
        phaseEntity.setCurrentNum(initDebrisNum);
        phaseEntity.setTargetNum(activityAwardEntity.getPhaseNum());
        phaseEntity.setType(activityAwardEntity.getType());
        phaseEntity.setUserId(activityUserParam.getUserId());
        phaseEntity.setStatus(DebrisStatus.AVAILABLE.getCode());
        activityAwardPhaseMapper.insertSelective(phaseEntity);
        return phaseEntity;
    }

    /**
     * Called with a null phase from both public grant paths when none exists, and with an existing
     * phase from receiveDebris when the phase has no records yet.
     */
    private ActivityAwardPhaseEntity handleFirstDebris(ActivityUserParam activityUserParam, ActivityAwardEntity activityAwardEntity, ActivityAwardPhaseEntity userPhaseInfo) {
        log.info("用户当日首次领取碎片：用户id：{}, 奖品id：{}", activityUserParam.getUserId(), activityUserParam.getActivityAwardId());

        ActivityAwardPhaseEntity realPhaseInfo = userPhaseInfo;
        if (Objects.isNull(userPhaseInfo)) {

            // 初始化期数
            realPhaseInfo = this.initActivityAwardPhase(activityUserParam, activityAwardEntity, 1);
        }

        // 记录流水
        this.addActivityAwardPhaseRecord(activityUserParam, realPhaseInfo, DebrisReceiveType.DIRECT_RECEIVE);

        // 首次领取上报埋点
        this.pointReportFacadeService.add(this.buildAddDebrisPointParam(activityUserParam, 1));

        // 根据配置是否增加用户抽奖次数
        if (activityDebrisProperties.getFirstReceiveAddLotteryNum()) {
            // When the configured flag is on, the first grant also adds one chance to both lottery
            // counters, on top of those addUserDebris has already added when it is the caller.
            this.userLotteryCacheManager.incrementUserLotteryNum(activityUserParam.getUserId());
            this.userTotalLotteryCacheManager.incrementUserLotteryNum(activityUserParam.getUserId());
        }

        // The returned entity is either the newly inserted phase or the one passed in, and neither
        // is reloaded after the record insert.
        return realPhaseInfo;
    }

    /**
     * The event value has the form prefix, award id, then type: award 15 with type 2 gives
     * "107.15.2". Type 1 comes from receiveDebris and type 2 from addUserDebris.
     */
    private PointParam buildJoinActivityPointParam(ActivityUserParam activityUserParam, Integer type) {
        return PointParam.build(activityUserParam)
                .e("3034")
                .ev("107." + activityUserParam.getActivityAwardId() + "." + type)
                .put("uid", String.valueOf(activityUserParam.getUserId()));
    }

    /**
     * Reported only when a piece is actually granted; handleFirstDebris always passes type 1, even
     * when it is reached from addUserDebris, while the watch grant passes 2.
     */
    private PointParam buildAddDebrisPointParam(ActivityUserParam activityUserParam, Integer type) {
        return PointParam.build(activityUserParam)
                .e("3034")
                .ev("108." + activityUserParam.getActivityAwardId() + "." + type)
                .put("uid", String.valueOf(activityUserParam.getUserId()));
    }

    /**
     * Unlike the other two builders, this event value carries no type suffix, only the prefix and
     * the award id.
     */
    private PointParam buildConversionDebrisPointParam(ActivityExchangeParam activityExchangeParam) {
        return PointParam.build(activityExchangeParam)
                .e("3034")
                .ev("109." + activityExchangeParam.getActivityAwardId())
                .put("uid", String.valueOf(activityExchangeParam.getUserId()));
    }
}
