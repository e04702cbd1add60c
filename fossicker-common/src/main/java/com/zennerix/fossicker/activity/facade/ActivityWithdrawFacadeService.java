package com.zennerix.fossicker.activity.facade;

import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawDto;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawNewDto;

import java.util.List;

/**
 * 活动提现资格对外服务
 */
public interface ActivityWithdrawFacadeService {

    /**
     * 用户可用的活动提现记录
     */
    List<ActivityWithdrawDto> list(Long userId);

    /**
     * 用户某类型可用的活动提现记录
     */
    List<ActivityWithdrawNewDto> list(Long userId, Integer type);

    /**
     * 使用活动提现记录
     */
    void used(Long withdrawId);

    /**
     * 使用用户某类型的活动提现记录
     */
    void used(Long userId, Long id, Integer type);
}
