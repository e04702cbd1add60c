package com.zennerix.fossicker.activity.service;

import java.math.BigDecimal;

/**
 * 账户积分接口
 */
public interface AccountIntegrationService {

    /**
     * 签到奖励积分
     *
     * @param userId
     * @param integralAmount
     */
    void rewardSign(Long userId, BigDecimal integralAmount);

    /**
     * 任务奖励积分
     *
     * @param userId
     * @param integralAmount
     * @param id
     */
    void rewardTask(Long userId, BigDecimal integralAmount, Long id);


    /**
     * 宝箱奖励积分
     *
     * @param userId
     */
    void rewardFinishView(Long userId);

    /**
     * 每日奖励积分
     *
     * @param userId
     * @param integralAmount
     */
   void rewardDayGold(Long userId, BigDecimal integralAmount, Long debitNoteId);

    /**
     * 新人现金红包
     *
     * @param userId
     */
   void rewardNewUserRedPacket(Long userId);
    /**
     * 分享逛奖励
     * @param userId
     */
   void rewardShareView(Long userId);

}
