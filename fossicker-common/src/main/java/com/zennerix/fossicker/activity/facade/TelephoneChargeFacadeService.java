package com.zennerix.fossicker.activity.facade;

/**
 * 话费活动对外服务
 */
public interface TelephoneChargeFacadeService {

    /**
     * 给用户发放话费清单
     *
     * @param userId 用户ID
     * @param source 来源：1 购买，2 碎片兑换
     */
    void addTelephoneChargeList(Long userId, Byte source);

    /**
     * 看视频增加话费的观看次数
     *
     * @param userId 用户ID
     */
    void seeVideoGainCost(Long userId);

    /**
     * 看视频增加话费的观看天数
     *
     * @param userId 用户ID
     */
    void addUserSeeVideoDayNum(Long userId);
}
