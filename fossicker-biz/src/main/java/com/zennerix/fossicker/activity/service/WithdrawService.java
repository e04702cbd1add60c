/*
 * Withdrawal records extending the add facade: list by user or by user and type, add by
 * WithdrawTypeEnum, and mark used by user, order and status or by withdraw ID.
 */
package com.zennerix.fossicker.activity.service;

import com.zennerix.fossicker.activity.facade.WithdrawAddFacadeService;
import com.zennerix.fossicker.activity.model.vo.ActivityWithdraw;
import com.zennerix.fossicker.enums.WithdrawTypeEnum;

import java.util.List;

public interface WithdrawService  extends WithdrawAddFacadeService {
    /**
     * 查询用户已提现金币
     */
    List<ActivityWithdraw> listByUserId(Long userId);

    /**
     * 查询已提现金币
     */
    List<ActivityWithdraw> listByType(Long userId,Integer type);

    /**
     * 新增提现记录
     */
    void add(Long userId, WithdrawTypeEnum typeEnum);

    void used(Long userId,Long orderId,Integer status);

    void used(Long withdrawId);
}
