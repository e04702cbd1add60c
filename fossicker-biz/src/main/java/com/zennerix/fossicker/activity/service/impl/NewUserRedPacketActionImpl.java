/*
 * Grants the new-user gift at most once per user. A distributed lock keyed by the user id keeps
 * concurrent claims apart, and the user's claimedPacket flag decides eligibility. The reward is
 * paid before the flag is set. On success the configured new-user amount is returned, and zero
 * otherwise.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.config.TaskConfig;
import com.zennerix.fossicker.activity.service.AccountIntegrationService;
import com.zennerix.fossicker.activity.service.ActivityAction;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.newidea.component.redis.DistributedLock;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 为新用户发放新人专享礼包
 */
@Service("new_user_red_packet")
public class NewUserRedPacketActionImpl implements ActivityAction {

    private static final Logger log = LogManager.getLogger(NewUserRedPacketActionImpl.class);

    private final AccountIntegrationService accountIntegrationService;

    private final UserInfoFacadeService userInfoFacadeService;

    private final TaskConfig taskConfig;

    private DistributedLock distributedLock;

    @Autowired
    public NewUserRedPacketActionImpl(AccountIntegrationService accountIntegrationService, TaskConfig taskConfig, UserInfoFacadeService userInfoFacadeService, DistributedLock distributedLock) {
        this.accountIntegrationService = accountIntegrationService;
        this.taskConfig = taskConfig;
        this.userInfoFacadeService = userInfoFacadeService;
        this.distributedLock = distributedLock;
    }

    @Override
    public BigDecimal reward(Long userId) {
        if(log.isDebugEnabled()) {
            log.debug("用户[{}]领取新人礼包", userId);
        }
        // The user id text serves as both the lock owner value and the key suffix; for user 42 the
        // key is NEW_USER_RED_PACKET42, because StringUtils.join adds no separator.
        String requestId = Objects.toString(userId);
        String resource = StringUtils.join("NEW_USER_RED_PACKET", requestId);
        // When the lock cannot be taken, zero is returned without reading or changing the user or
        // the account.
        if(!distributedLock.lock(resource, requestId, 2L, TimeUnit.SECONDS)) {
            log.warn("领取新人礼包请求频繁");
            return new BigDecimal(0);
        }
        try {
            UserInfoDto userInfoDto = userInfoFacadeService.getUserById(userId);
            // A missing user, an unset flag or a flag that is already true all count as
            // ineligible; returning here still releases the lock in the finally block.
            if(Objects.isNull(userInfoDto) || Objects.isNull(userInfoDto.getClaimedPacket()) || Objects.equals(userInfoDto.getClaimedPacket(), Boolean.TRUE)) {
                return new BigDecimal(0);
            }
            accountIntegrationService.rewardNewUserRedPacket(userId);
            // The packet is marked claimed only after the reward, so an exception from
            // rewardNewUserRedPacket leaves the flag unset and the user still eligible.
            userInfoFacadeService.claimedPacket(userId);
        } finally {
            distributedLock.unlock(resource, requestId);
        }
		return taskConfig.getNewUserRedPacket();
    }
}
