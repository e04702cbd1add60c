/*
 * Manages lottery activities. Rows are stored through LotteryMapper, phase work goes to
 * LotteryPhaseService, and single activities are read through one Redis hash keyed by activity id.
 * modify, remove and change each delete that hash field after updating the row, so the next
 * loadCache call rereads the database. addLottery leaves the cache alone. Status drives the phase
 * side effects: a new enabled activity gets a phase, enabling resumes one, and removal or any
 * other status cancels it.
 */
package com.zennerix.fossicker.activity.lottery.service.impl;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.lottery.LotteryMapper;
import com.zennerix.fossicker.activity.lottery.config.LotteryStatus;
import com.zennerix.fossicker.activity.lottery.service.LotteryPhaseService;
import com.zennerix.fossicker.activity.lottery.service.LotteryService;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 抽奖活动管理（后台通过Feign调用），活动信息缓存于 LOTTERY_INFO_MAP_KEY 的hash中（field为活动ID）
 */
@Service
public class LotteryServiceImpl extends BaseService implements LotteryService {

    private final LotteryMapper lotteryMapper;
    private final LotteryPhaseService lotteryPhaseService;
    private final RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    public LotteryServiceImpl(LotteryMapper lotteryMapper, LotteryPhaseService lotteryPhaseService,
                              RedisHashMapAdapter redisHashMapAdapter) {
        this.lotteryMapper = lotteryMapper;
        this.lotteryPhaseService = lotteryPhaseService;
        this.redisHashMapAdapter = redisHashMapAdapter;
    }

    @Override
    public Message addLottery(LotteryBean lotteryBean) {
        // The id is assigned before the insert so that the same bean, id included, can be passed
        // to createPhase afterwards.
        lotteryBean.setId(nextId());
        lotteryBean.setCreateTime(new Date());
        lotteryBean.setPhaseCount(0);
        lotteryBean.setDeleteFlag(false);
        Message message = Message.build(lotteryMapper.insert(lotteryBean));
        //上架的活动创建第一期
        if (message.isSuccess() && lotteryBean.getStatus() == LotteryStatus.ENABLE.getCode()) {
            lotteryPhaseService.createPhase(lotteryBean);
        }
        return message;
    }

    @Override
    public Message modify(LotteryBean lotteryBean) {
        LotteryBean source = lotteryMapper.selectByPrimaryKey(lotteryBean.getId());
        if (null == source) {
            return Message.build(false, "活动不存在");
        }
        lotteryBean.setModifyTime(new Date());
        // A selective update writes only the non-null fields of the incoming bean, so fields the
        // caller leaves null keep their stored values.
        lotteryMapper.updateByPrimaryKeySelective(lotteryBean);
        cleanCache(lotteryBean.getId());
        //开奖人数变化时同步修改进行中的奖期
        if (null != lotteryBean.getConditionNum()) {
            // The phase service's Message becomes the result, so a phase failure is reported even
            // though the activity row has already been updated.
            return lotteryPhaseService.modify(lotteryBean);
        }
        return Message.build();
    }

    @Override
    public Message remove(Long lotteryId, Long businessId) {
        LotteryBean lottery = lotteryMapper.selectByPrimaryKey(lotteryId);
        if (null == lottery) {
            return Message.build(false, "活动不存在");
        }
        //取消当前奖期（存在真实用户参与的奖期不取消）
        lotteryPhaseService.cancel(lottery);
        // Soft delete: the bean carries only the id, DISABLE status and deletion fields, so no
        // other column is overwritten.
        LotteryBean modify = new LotteryBean();
        modify.setId(lotteryId);
        modify.setStatus(LotteryStatus.DISABLE.getCode());
        modify.setDeleteFlag(true);
        modify.setDeleteTime(new Date());
        modify.setDeleter(businessId);
        Message message = Message.build(lotteryMapper.updateByPrimaryKeySelective(modify));
        cleanCache(lotteryId);
        // The Message reflects the row update alone. The outcome of the phase cancellation is not
        // checked.
        return message;
    }

    @Override
    public Message change(Long lotteryId, Byte status) {
        LotteryBean lottery = lotteryMapper.selectByPrimaryKey(lotteryId);
        if (null == lottery) {
            return Message.build(false, "活动不存在");
        }
        LotteryBean modify = new LotteryBean();
        modify.setId(lotteryId);
        modify.setStatus(status);
        modify.setModifyTime(new Date());
        Message message = Message.build(lotteryMapper.updateByPrimaryKeySelective(modify));
        cleanCache(lotteryId);
        //上架恢复奖期，下架取消奖期
        if (status == LotteryStatus.ENABLE.getCode()) {
            // resumePhase and cancel receive the row loaded before the update, so its status field
            // still holds the old value.
            lotteryPhaseService.resumePhase(lottery);
        } else {
            // Any status other than ENABLE's code cancels the phase, not only DISABLE.
            lotteryPhaseService.cancel(lottery);
        }
        return message;
    }

    @Override
    public LotteryBean loadCache(Long lotteryId) {
        // The field is the decimal id. For example, activity 42 lives under field "42", and
        // cleanCache builds the field the same way.
        String field = String.valueOf(lotteryId);
        LotteryBean lottery = redisHashMapAdapter.get(ActivityRedisKeyConstant.LOTTERY_INFO_MAP_KEY, field, LotteryBean.class);
        if (null == lottery) {
            lottery = lotteryMapper.selectByPrimaryKey(lotteryId);
            // An id with no row is never cached, so each lookup of it reaches the database.
            if (null != lottery) {
                redisHashMapAdapter.put(ActivityRedisKeyConstant.LOTTERY_INFO_MAP_KEY, field, lottery);
            }
        }
        return lottery;
    }

    @Override
    public PageWarper<LotteryBean> getByPage(LotteryQueryPageParam queryParam) {
        return new PageWarper<>(lotteryMapper.getLotteryByPage(queryParam));
    }

    /**
     * Only this activity's field is removed. Other activities in the same hash stay cached.
     */
    private void cleanCache(Long lotteryId) {
        redisHashMapAdapter.remove(ActivityRedisKeyConstant.LOTTERY_INFO_MAP_KEY, String.valueOf(lotteryId));
    }
}
