/*
 * Serves the launch-time activity info and a login gold reward that can be claimed once per day.
 * activities reads the user's claimed-packet flag when a user id is given. loginReward serializes
 * calls per user with a 2-second Redis lock, checks a per-day marker key, grants gold through the
 * account facade and only then writes the marker. loginRewardInfo reads the same marker, so both
 * methods rely on buildLoginRewardKey producing the same key for the same user and day.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.facade.model.LoginRewardFacadeDTO;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.param.ActivitiesParam;
import com.zennerix.fossicker.activity.model.param.UserIdParam;
import com.zennerix.fossicker.activity.model.vo.TemporaryActivityVO;
import com.zennerix.fossicker.activity.service.TemporaryActivityService;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 限时活动：App启动时的活动信息、每日登录奖励（看完视频后领取，每天一次）
 */
@Slf4j
@Service
@AllArgsConstructor
public class TemporaryActivityServiceImpl implements TemporaryActivityService {

    private final UserInfoFacadeService userInfoFacadeService;

    private final AccountFacadeService accountFacadeService;

    private final RedisStringAdapter redisStringAdapter;

    private final DistributedLock distributedLock;

    private final SequenceCreater sequenceCreater;

    private final ActivityProperties activityProperties;

    @Override
    public TemporaryActivityVO activities(ActivitiesParam activitiesParam) {
        // With no user id, or no user found, claimedPacket stays null rather than being false.
        UserInfoDto user = Objects.isNull(activitiesParam.getUserId()) ? null : userInfoFacadeService.getUserById(activitiesParam.getUserId());
        return TemporaryActivityVO.builder()
                .claimedPacket(Objects.isNull(user) ? null : user.getClaimedPacket())
                .build();
    }

    @Override
    public Message loginReward(UserIdParam userIdParam) {
        Long userId = userIdParam.getUserId();
        if (Objects.isNull(userId)) {
            return Message.build(false, "用户id不能为空");
        }
        // The lock key is per user, so different users never contend. The same requestId is handed
        // to unlock in the finally block.
        String lockKey = ActivityRedisKey.LOGIN_REWARD_LOCK.copy().appendKey(userId).gen();
        String requestId = sequenceCreater.nextStringId();
        // A second call that arrives while the first still holds the 2-second lock is refused as
        // too frequent; it does not wait.
        if (!distributedLock.lock(lockKey, requestId, 2L, TimeUnit.SECONDS)) {
            return Message.build(false, "领取过于频繁");
        }
        try {
            KeyGenerator rewardKey = buildLoginRewardKey(userId);
            // The marker is checked inside the lock, so two concurrent requests cannot both see no
            // marker and both pay out.
            if (redisStringAdapter.hasKey(rewardKey)) {
                return Message.build(false, "今日登录奖励已领取");
            }
            Message message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                    .userId(userId)
                    .amount(activityProperties.getLoginReward())
                    .userGoldFlowType(UserGoldFlowTypeEnum.LOGIN_REWARD)
                    .build());
            // On a failed rebate no marker is written, so the user can try again the same day. The
            // facade's own message is returned as is.
            if (!message.isSuccess()) {
                log.warn("用户[{}]登录奖励发放失败: {}", userId, message.getLastMessage());
                return message;
            }
            // 当天有效，次日可再次领取
            redisStringAdapter.set(rewardKey, activityProperties.getLoginReward(), DateUtils.getCurSeconds());
            return Message.build(true);
        } finally {
            distributedLock.unlock(lockKey, requestId);
        }
    }

    @Override
    public LoginRewardFacadeDTO loginRewardInfo(Long userId) {
        LoginRewardFacadeDTO facadeDTO = new LoginRewardFacadeDTO();
        // The reward is read from configuration on each call, so a config change shows at once.
        // got is true only when today's marker exists for this user.
        facadeDTO.setReward(activityProperties.getLoginReward());
        facadeDTO.setGot(redisStringAdapter.hasKey(buildLoginRewardKey(userId)));
        return facadeDTO;
    }

    private KeyGenerator buildLoginRewardKey(Long userId) {
        // The current date is part of the key, so after the date changes a new key is built and
        // the previous day's marker no longer matches.
        return ActivityRedisKey.LOGIN_REWARD.copy().appendKey(DateUtils.getCurrentDate()).appendKey(userId);
    }
}
