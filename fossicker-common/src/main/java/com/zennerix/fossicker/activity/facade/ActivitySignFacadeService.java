package com.zennerix.fossicker.activity.facade;

/**
 * 活动签到对外服务
 */
public interface ActivitySignFacadeService {

    /**
     * 确认用户是否断签（每日零点）
     */
    void checkInfo();

    /**
     * 用户连续签到天数
     *
     * @param userId 用户ID
     * @return 连续签到天数
     */
    Integer getSignedDay(Long userId);
}
