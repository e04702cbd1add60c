/*
 * Records and consumes withdrawal entitlements that activities grant to users. Each add inserts
 * one row with a fresh sequence id, status 0, the current time, and an amount looked up by type
 * code in the configured withdraw amounts. The int overload first resolves the code to
 * WithdrawTypeEnum and drops unknown codes after a warning. The list and used methods pass
 * straight through to the mapper.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.domain.ActivityWithdrawMapper;
import com.zennerix.fossicker.activity.model.vo.ActivityWithdraw;
import com.zennerix.fossicker.activity.service.WithdrawService;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.enums.WithdrawTypeEnum;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.List;

/**
 * 活动提现资格：邀请好友成为VIP、外卖订单等活动给用户增加一次提现资格，金币提现时使用
 */
@Service
@AllArgsConstructor
public class WithdrawServiceImpl implements WithdrawService {

    private static final Logger log = LoggerFactory.getLogger(WithdrawServiceImpl.class);

    private final ActivityWithdrawMapper activityWithdrawMapper;

    private final SequenceCreater sequenceCreater;

    private final ActivityProperties activityProperties;

    @Override
    public List<ActivityWithdraw> listByUserId(Long userId) {
        return activityWithdrawMapper.selectByUserId(userId);
    }

    @Override
    public List<ActivityWithdraw> listByType(Long userId, Integer type) {
        return activityWithdrawMapper.selectByType(userId, type);
    }

    @Override
    public void add(Long userId, int type) {
        WithdrawTypeEnum typeEnum = WithdrawTypeEnum.getByCode(type);
        // An unknown code is logged and ignored rather than thrown, so the caller gets no signal
        // that no row was written.
        if (typeEnum == null) {
            log.warn("未知的活动提现类型: {}, userId: {}", type, userId);
            return;
        }
        add(userId, typeEnum);
    }

    @Override
    public void add(Long userId, WithdrawTypeEnum typeEnum) {
        // Every call inserts a new row with its own sequence id. Calling twice for the same user
        // and type therefore grants two entitlements.
        activityWithdrawMapper.insert(ActivityWithdraw.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .type(typeEnum.getCode())
                .amount(activityProperties.getWithdrawAmount().get(typeEnum.getCode()))
                .status(0)
                .createTime(new Date())
                .build());
    }

    @Override
    public void used(Long userId, Long orderId, Integer status) {
        // The status written is whatever the caller passes; this method adds no checks of its own.
        activityWithdrawMapper.updateStatusByUserIdAndType(userId, orderId, status);
    }

    /**
     * The withdraw handlers pass the user id here, so the user's oldest unused entry is the one used.
     */
    @Override
    public void used(Long withdrawId) {
        activityWithdrawMapper.updateByUserId(withdrawId);
    }
}
