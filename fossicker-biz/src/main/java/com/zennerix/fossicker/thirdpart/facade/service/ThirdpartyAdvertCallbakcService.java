package com.zennerix.fossicker.thirdpart.facade.service;

/**
 * 广告转化回调：设备激活、用户登录、用户付费时回调广告平台
 */
public interface ThirdpartyAdvertCallbakcService {

    /**
     * 设备激活
     * @param equipmentId 设备id
     * @param userId 用户id，可为空
     */
    void active(String equipmentId, Long userId);

    /**
     * 用户登录
     */
    void login(Long userId, String equipmentId);

    /**
     * 用户付费
     */
    void payment(Long userId, String equipmentId);
}
