package com.zennerix.fossicker.service;

import com.zennerix.fossicker.base.param.UserIdParam;
import com.zennerix.fossicker.user.model.constant.ActivityTypeEnum;
import com.zennerix.fossicker.user.model.dto.CashWithdrawListDto;
import com.zennerix.fossicker.user.model.dto.GoldWithdrawListNewDto;
import com.zennerix.fossicker.user.model.param.NewVersionGoldWithdrawParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * @Description: 提现
 */
public interface WithdrawFlowService {

    /**
     * Description: 新版本获得获取余额提现列表
     * @param: [userId]
     * @return com.zennerix.fossicker.user.model.dto.GoldWithdrawListNewDto
     */
    GoldWithdrawListNewDto getGoldWithdrawList(Long userId);

    /**
     * Description: 获取提现账户
     * @param: [userIdParam]
     * @return com.zennerix.fossicker.user.model.dto.CashWithdrawListDto
     */
    CashWithdrawListDto listCashWithdraw(UserIdParam userIdParam);

    /**
     * 新版本余额提现
     * @param param
     * @return
     */
    Message goldWithdraw(NewVersionGoldWithdrawParam param);

    /**
     *  Description: 增加用户特殊活动提现的次数
     * @param: [activityTypeEnum, userId]
     * @return void
     */
    void addWithdrawTimes(ActivityTypeEnum activityTypeEnum, Long userId);

    /**
     *  获取用户提现的次数
     * @param: [activityTypeEnum, userId]
     * @return int
     */
    int getWithdrawTimes(ActivityTypeEnum activityTypeEnum, Long userId);

    /**
     * Checks by activity type and user, the same key that addUserActivityTimes records. The result
     * is a boxed Boolean, so guard against null before unboxing.
     */
    Boolean existUserActivityTimes(ActivityTypeEnum activityTypeEnum, Long userId);

    /**
     * Records activity times for the activity type and user. This count is kept apart from
     * addWithdrawTimes and getWithdrawTimes.
     */
    void addUserActivityTimes(ActivityTypeEnum activityTypeEnum, Long userId);
}
