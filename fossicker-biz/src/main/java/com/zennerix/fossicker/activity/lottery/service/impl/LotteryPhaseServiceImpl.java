/*
 * Runs the lifecycle of a lottery's phases and caches each phase's detail in Redis. createPhase
 * inserts a GOING phase and points the lottery at it through changeLastPhase, which also evicts
 * the cached detail of every other phase of that lottery. closePhase writes the draw result,
 * evicts the phase's cache, opens the next phase and pushes the winner onto a shared carousel
 * list. loadCache reads phase detail from Redis and falls back to the mapper. getDetail adds the
 * caller's codes and first participant page on top of it. The participant service is looked up
 * lazily from the Spring context.
 */
package com.zennerix.fossicker.activity.lottery.service.impl;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.lottery.LotteryMapper;
import com.zennerix.fossicker.activity.domain.lottery.LotteryParticipantMapper;
import com.zennerix.fossicker.activity.domain.lottery.LotteryPhaseMapper;
import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.activity.lottery.config.LotteryPhaseStatus;
import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.fossicker.activity.lottery.service.LotteryPhaseService;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCarouselDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCompleteDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryParticipantDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryPhaseBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 活动奖期Service
 */
@Service
public class LotteryPhaseServiceImpl extends BaseService implements LotteryPhaseService {

    /**
     * Mappers hold the phase, lottery and participant rows; the string adapter holds per-phase
     * detail and the list adapter holds the winner carousel.
     */
    private final LotteryPhaseMapper lotteryPhaseMapper;
    private final LotteryMapper lotteryMapper;
    private final LotteryParticipantMapper lotteryParticipantMapper;
    private final RedisStringAdapter redisStringAdapter;
    private final RedisListAdapter redisListAdapter;

    @Autowired
    public LotteryPhaseServiceImpl(LotteryPhaseMapper lotteryPhaseMapper,
                                   LotteryMapper lotteryMapper,
                                   LotteryParticipantMapper lotteryParticipantMapper,
                                   RedisStringAdapter redisStringAdapter,
                                   RedisListAdapter redisListAdapter) {
        this.lotteryPhaseMapper = lotteryPhaseMapper;
        this.lotteryMapper = lotteryMapper;
        this.lotteryParticipantMapper = lotteryParticipantMapper;
        this.redisStringAdapter = redisStringAdapter;
        this.redisListAdapter = redisListAdapter;
    }

    /**
     * 根据活动信息，创建新的活动奖期
     *
     * @param lottery 活动信息
     */
    @Override
    public void createPhase(LotteryBean lottery) {
        // Starts at zero participants with the lottery's current draw threshold; phaseNum is one
        // past the lottery's phaseCount, so a count of 3 yields phase "4".
        LotteryPhaseBean newPhase = LotteryPhaseBean.builder()
                .id(nextId())
                .status(LotteryPhaseStatus.GOING.getCode())
                .conditionNum(lottery.getConditionNum())
                .participantNum(0)
                .createTime(new Date())
                .phaseNum(String.valueOf(lottery.getPhaseCount() + 1))
                .lotteryId(lottery.getId())
                .build();
        //创建活动奖期
        lotteryPhaseMapper.insert(newPhase);
        //将当前活动最新的奖期改为本期
        changeLastPhase(lottery.getId(), newPhase.getId());
    }

    /**
     * 恢复奖期
     *
     * @param lottery 活动信息
     */
    @Override
    public void resumePhase(LotteryBean lottery) {
        // A null status filter returns the latest phase whatever its state.
        LotteryPhaseBean lastPhase = lotteryPhaseMapper.getLastPhase(lottery.getId(), null);
        //若不存在奖期，或者该奖期已经开奖，创建新的奖期
        if (null == lastPhase || lastPhase.getStatus() == LotteryPhaseStatus.FINISH.getCode()) {
            // No phase yet, or the last one already drawn, so a fresh phase is opened instead of
            // reviving a finished one.
            createPhase(lottery);
            return;
        }
        //如果为正在进行的奖期，直接返回
        if (lastPhase.getStatus() == LotteryPhaseStatus.GOING.getCode()) {
            return;
        }
        //其他状态的奖期，恢复为进行中
        lastPhase.setStatus(LotteryPhaseStatus.GOING.getCode());
        // Any other state, such as CANCEL, is switched back to GOING on the same row, keeping its
        // threshold and number.
        lotteryPhaseMapper.updateByPrimaryKeySelective(lastPhase);
    }

    /**
     * 封闭奖期，奖期开奖
     *
     * @param entity 奖期信息
     */
    @Override
    public void closePhase(LotteryPhaseBean entity) {

        //修改奖期信息
        lotteryPhaseMapper.updateByPrimaryKeySelective(entity);
        //删除奖期缓存
        cleanCache(entity.getId());
        // Re-read by id because the caller's entity need not carry lotteryId.
        LotteryPhaseBean phaseInfo = lotteryPhaseMapper.selectByPrimaryKey(entity.getId());
        //修改lottery表的开奖次数
        lotteryMapper.addNum(phaseInfo.getLotteryId());
        //查询抽奖活动信息
        LotteryBean lotteryBean = lotteryMapper.selectByPrimaryKey(phaseInfo.getLotteryId());
        //刷新活动最后一次奖期信息
        changeLastPhase(phaseInfo.getLotteryId(), null);
        //创建下一期
        createPhase(lotteryBean);
        //添加到走马灯
        redisListAdapter.leftPush(ActivityRedisKeyConstant.LOTTERY_CAROUSEL_KEY, LotteryCarouselDTO.builder()
                .headImg(entity.getWinnerHeadUrl())
                .lotteryTitle(lotteryBean.getTitle())
                .nickName(entity.getWinnerName()).build());
    }

    @Override
    public List<LotteryCarouselDTO> getCarousel() {
        // closePhase pushes at the head, so this reads the newest winners first.
        List<LotteryCarouselDTO> carouselList = redisListAdapter.range(ActivityRedisKeyConstant.LOTTERY_CAROUSEL_KEY, 0, 5, LotteryCarouselDTO.class);
        // A short list gives an empty result rather than a partial one; for example, four winners
        // in Redis return [].
        if (carouselList.size() < 5) {
            return Lists.newArrayList();
        }
        return carouselList;
    }

    /**
     * 修改活动奖期
     *
     * @param lottery 活动信息
     * @return 操作结果
     */
    @Override
    public Message modify(LotteryBean lottery) {
        // Only a phase still GOING can have its threshold changed.
        LotteryPhaseBean lastPhase = lotteryPhaseMapper.getLastPhase(lottery.getId(), LotteryPhaseStatus.GOING.getCode());
        //修改正在开奖中的奖期信息
        Message message;
        // The threshold only ever rises. With the phase at 100, a lottery value of 80 or 100
        // leaves the row alone and just logs.
        if (null != lastPhase && lottery.getConditionNum() > lastPhase.getConditionNum()) {
            logger.debug("活动信息变更，原始开奖人数：{},现开奖人数：{}", lastPhase.getConditionNum(), lottery.getConditionNum());
            lastPhase.setConditionNum(lottery.getConditionNum());
            message = Message.build(lotteryPhaseMapper.updateByPrimaryKeySelective(lastPhase));
        } else {
            message = Message.build();
            logger.info("活动开奖人数未变化，不做处理,参数：{}", lottery);
        }
        return message;
    }

    /**
     * 取消活动
     *
     * @param lottery 活动信息
     * @return 取消结果
     */
    @Override
    public Message cancel(LotteryBean lottery) {
        // Only a GOING phase can be cancelled; without one nothing is changed.
        LotteryPhaseBean lastPhase = lotteryPhaseMapper.getLastPhase(lottery.getId(), LotteryPhaseStatus.GOING.getCode());
        if (null != lastPhase) {
            //判断活动是否存在真实参与用户
            int realUserCount = lotteryParticipantMapper.getRealUserCount(lastPhase.getId());
            //不存在真实参与用户,修改活动奖期状态至取消
            if (0 == realUserCount) {
                // Only id and status are set, so the selective update changes the status alone.
                LotteryPhaseBean modifyEntity = LotteryPhaseBean.builder()
                        .id(lastPhase.getId())
                        .status(LotteryPhaseStatus.CANCEL.getCode()).build();
                lotteryPhaseMapper.updateByPrimaryKeySelective(modifyEntity);
            } else {
                logger.info("活动存在真实参与用户，不进行取消,phaseId：{}", lastPhase.getId());
            }
        }
        // The same default message comes back whether or not a phase was cancelled.
        return Message.build();
    }

    /**
     * 修改活动最后一期信息
     *
     * @param lotteryId 活动ID
     * @param phaseId   奖期ID
     */
    @Override
    public void changeLastPhase(Long lotteryId, Long phaseId) {
        // A null lotteryId throws IllegalArgumentException before anything is written.
        Preconditions.checkArgument(null != lotteryId);
        //修改活动当前奖期
        lotteryPhaseMapper.setLastPhaseId(lotteryId, phaseId);
        //获取所有非当前期奖期ID
        List<Long> otherPhaseIds = lotteryPhaseMapper.getAllPhaseByLottery(lotteryId, phaseId);
        //存在非当前期ID，移除所有非本期的缓存
        if (!CollectionUtils.isEmpty(otherPhaseIds)) {
            // Keys are gathered first so all stale phase entries go in one remove call.
            List<KeyGenerator> removeKeys = Lists.newArrayList();
            for (Long otherPhaseId : otherPhaseIds) {
                removeKeys.add(buildKey(otherPhaseId));
            }
            redisStringAdapter.remove(removeKeys);
        }
    }

    /**
     * 获取奖期详情
     *
     * @param phaseId 奖期ID
     * @return 活动详情
     */
    @Override
    public LotteryPhaseDetailDTO loadCache(Long phaseId) {
        // Cache-aside read: Redis first, database on a miss.
        KeyGenerator key = buildKey(phaseId);
        LotteryPhaseDetailDTO res = redisStringAdapter.get(key, LotteryPhaseDetailDTO.class);
        if (null == res) {
            res = lotteryPhaseMapper.getDetail(phaseId);
            if (res == null) {
                //奖期不存在时缓存空详情60秒
                res = LotteryPhaseDetailDTO.builder().build();
                res.setPhaseId(phaseId);
                redisStringAdapter.set(key, res, 60);
            } else {
                // A found phase is stored without a timeout argument and stays until cleanCache or
                // changeLastPhase removes it.
                redisStringAdapter.set(key, res);
            }
        }
        return res;
    }

    /**
     * 移除奖期缓存
     *
     * @param phaseId 奖期信息
     */
    @Override
    public void cleanCache(Long phaseId) {
        KeyGenerator key = buildKey(phaseId);
        redisStringAdapter.remove(key);
    }

    /**
     * Set on first use by the getter below and reused after that.
     */
    private LotteryParticipantService lotteryParticipantService;

    private LotteryParticipantService getLotteryParticipantService() {
        if (lotteryParticipantService == null)
            lotteryParticipantService = SpringContextHolder.getBean(LotteryParticipantService.class);
        return lotteryParticipantService;
    }

    @Override
    public PageWarper<LotteryDTO> getPhaseList(LotteryQueryParam param) {
        List<LotteryDTO> result = lotteryPhaseMapper.getPhaseByPage(param);
        // The map is keyed by phase id as a string, so each lookup converts with String.valueOf.
        Map<String, Integer> userJoinHistories = getLotteryParticipantService().loadJoinHistoryMap(param.getUserId(), null);
        for (LotteryDTO item : result) {
            Integer joinTimes = userJoinHistories.get(String.valueOf(item.getPhaseId()));
            // Only a positive count overwrites times. For example, map {"42": 3} gives phase 42
            // times = 3, and other items keep the mapper's value.
            if (null != joinTimes && joinTimes > 0) {
                item.setTimes(joinTimes);
            }
        }
        return new PageWarper<>(result);
    }


    @Override
    public PageWarper<LotteryCompleteDTO> getCompletePhaseList(LotteryPhaseQueryParam param) {
        List<LotteryCompleteDTO> result = lotteryPhaseMapper.getPhaseCompleteByPage(param);
        Map<String, Integer> userJoinHistories = getLotteryParticipantService().loadJoinHistoryMap(param.getUserId(), null);
        // Iterating as LotteryDTO compiles because LotteryCompleteDTO is a subtype; the same
        // join-count merge as getPhaseList applies.
        for (LotteryDTO item : result) {
            Integer joinTimes = userJoinHistories.get(String.valueOf(item.getPhaseId()));
            if (null != joinTimes && joinTimes > 0) {
                item.setTimes(joinTimes);
            }
        }
        return new PageWarper<>(result);
    }

    @Override
    public LotteryPhaseDetailDTO getDetail(LotteryPhaseQueryParam param) {
        // Takes loadCache's object and fills in the caller-specific fields on it.
        LotteryPhaseDetailDTO detailDTO = loadCache(param.getPhaseId());
        detailDTO.setMyCodes(lotteryParticipantMapper.getJoinHistoryCodes(param.getPhaseId(), param.getUserId()));
        if (null != detailDTO.getMyCodes() && detailDTO.getMyCodes().size() > 0) {
            // times is the number of codes the user holds; three codes give times = 3.
            detailDTO.setTimes(detailDTO.getMyCodes().size());
        }
        // A new param carries only phaseId and userId, so caller paging is not passed on and the
        // participant list comes back at its default page.
        LotteryPhaseQueryParam pageParam = new LotteryPhaseQueryParam();
        pageParam.setPhaseId(param.getPhaseId());
        pageParam.setUserId(param.getUserId());
        PageWarper<LotteryParticipantDTO> participantList = getLotteryParticipantService().getParticipantList(pageParam);
        detailDTO.setFirstPageParticipant(participantList);
        return detailDTO;
    }

    /**
     * 创建Redis的Key
     *
     * @param phaseId 奖期ID
     * @return 缓存对应的KEY
     */
    private KeyGenerator buildKey(Long phaseId) {
        // Appends the phase id to a copy() of the shared prefix key, giving each phase its own
        // key.
        return ActivityRedisKeyConstant.LOTTERY_PHASE_KEY.copy().appendKey(phaseId);
    }


}
