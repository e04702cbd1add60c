package com.zennerix.fossicker.activity.facade;

/**
 * 新增活动提现资格
 */
public interface WithdrawAddFacadeService {

    /**
     * 给用户新增一条活动提现资格
     *
     * @param userId 用户ID
     * @param type   类型
     */
    void add(Long userId, int type);
}
