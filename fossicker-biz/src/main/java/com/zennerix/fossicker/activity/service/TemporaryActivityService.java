/*
 * Contract for time-limited activities: list them for given parameters, claim the login reward for
 * a user as a Message, and read login-reward info by user ID.
 */
package com.zennerix.fossicker.activity.service;

import com.zennerix.fossicker.activity.facade.model.LoginRewardFacadeDTO;
import com.zennerix.fossicker.activity.model.param.ActivitiesParam;
import com.zennerix.fossicker.activity.model.param.UserIdParam;
import com.zennerix.fossicker.activity.model.vo.TemporaryActivityVO;
import com.zennerix.newidea.component.vo.Message;

public interface TemporaryActivityService {

    /**
     * @Description: 查询所有限时活动列表
     */
    TemporaryActivityVO activities(ActivitiesParam activitiesParam);

    /**
     * @Description: 登录领奖
     */
    Message loginReward(UserIdParam userIdParam);

    /**
     * @Description: 登录领奖活动信息
     */
    LoginRewardFacadeDTO loginRewardInfo(Long userId);
}
