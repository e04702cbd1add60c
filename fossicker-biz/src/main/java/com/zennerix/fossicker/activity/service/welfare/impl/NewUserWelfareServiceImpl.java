/*
 * Gives each new user a one-time gold rebate of the configured amount, using one field per user id
 * in a Redis hash as the claim. sendGold claims the field with an atomic increment before calling
 * the account service. It deletes the field again if the call throws or fails, so a later call can
 * retry. isSendGold reports whether the field exists, which is also true while a grant is still in
 * progress.
 */
package com.zennerix.fossicker.activity.service.welfare.impl;

import com.zennerix.fossicker.activity.config.NewbieWelfareConfig;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.service.welfare.NewUserWelfareService;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 新用户看完视频送金币（activity.config.welfare.newbie-welfare 个），每个用户一次；是否已送记在 Redis 哈希 NEW_USER_SEND_GOLD
 */
@Slf4j
@Service
@AllArgsConstructor
public class NewUserWelfareServiceImpl implements NewUserWelfareService {

    private final RedisHashMapAdapter redisHashMapAdapter;

    private final AccountFacadeService accountFacadeService;

    private final NewbieWelfareConfig newbieWelfareConfig;

    @Override
    public Boolean isSendGold(Long userId) {
        // Objects.toString turns a null id into the field "null".
        return redisHashMapAdapter.exists(ActivityRedisKeyConstant.NEW_USER_SEND_GOLD, Objects.toString(userId));
    }

    @Override
    public Message sendGold(Long userId) {
        if (Objects.isNull(userId)) {
            return Message.build(false, "用户id不能为空");
        }
        String field = userId.toString();
        // 先占位，同一用户并发或重复请求只有第一次发放
        if (redisHashMapAdapter.increment(ActivityRedisKeyConstant.NEW_USER_SEND_GOLD, field, 1) > 1) {
            return Message.build(false, "新人福利已发放");
        }
        Message message;
        try {
            message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                    .userId(userId)
                    .amount(BigDecimal.valueOf(newbieWelfareConfig.getNewbieWelfare()))
                    .userGoldFlowType(UserGoldFlowTypeEnum.NEWBIE_REGISTER_WELFARE)
                    .build());
        } catch (RuntimeException e) {
            log.warn("用户[{}]新人福利金币发放异常", userId, e);
            // Releasing the claim before rethrowing lets the user retry; the caller gets the same
            // exception.
            redisHashMapAdapter.remove(ActivityRedisKeyConstant.NEW_USER_SEND_GOLD, field);
            throw e;
        }
        if (Objects.isNull(message) || !message.isSuccess()) {
            log.warn("用户[{}]新人福利金币发放失败", userId);
            redisHashMapAdapter.remove(ActivityRedisKeyConstant.NEW_USER_SEND_GOLD, field);
            // A null reply is replaced by a fixed failure message, and a failed reply is passed
            // through as it is.
            return Objects.isNull(message) ? Message.build(false, "金币发放失败") : message;
        }
        return message;
    }
}
