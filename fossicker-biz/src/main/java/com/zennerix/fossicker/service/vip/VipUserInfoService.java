package com.zennerix.fossicker.service.vip;

import com.zennerix.fossicker.user.facade.param.TobeVipParam;

import java.math.BigDecimal;

public interface VipUserInfoService {

    /**
     * 成为会员
     *
     * @param param
     * @return
     */
    boolean tobeVip(TobeVipParam param);
    
    /**
     *  成为会员V2
     * @param param
     * @return
     */
    boolean tobeVipForV2(TobeVipParam param);
    
    /**
     *  微彩会员
     * @param param
     * @return
     */
    boolean tobeVipForWeiCai(TobeVipParam param);

    /**
     * 上级会员奖励
     *
     * @param userId
     * @param superiorUserId
     * @param amount
     */
    void doRewardForSuperior(Long userId, Long superiorUserId, BigDecimal amount);
}
