package com.zennerix.fossicker.activity.service.clock;

import com.zennerix.fossicker.activity.model.dto.ClockInfoDTO;
import com.zennerix.fossicker.activity.model.param.ClockActivityParam;
import com.zennerix.fossicker.activity.model.param.ClockOperateParam;

/**
 * 打卡领话费活动
 */
public interface ClockActivityService {

    /**
     * 获取用户打卡信息
     *
     * @param param 用户信息
     * @return 打卡信息
     */
    ClockInfoDTO getClockInfo(ClockActivityParam param);

    /**
     * 打卡（看完视频后的回调）
     *
     * @param param 用户信息
     * @return 打卡后的信息
     */
    ClockInfoDTO clockOperateCallBack(ClockOperateParam param);
}
