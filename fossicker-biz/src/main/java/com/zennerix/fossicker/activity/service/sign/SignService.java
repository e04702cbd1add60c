/*
 * Contract for daily sign-in, covering streak views for display, today's reward and state, and the
 * combined sign action that returns days and gold.
 */
package com.zennerix.fossicker.activity.service.sign;

import com.zennerix.fossicker.activity.model.dto.SignAndInfoDTO;
import com.zennerix.fossicker.activity.model.dto.SignDto;
import com.zennerix.fossicker.activity.model.dto.SignTodayDTO;

public interface SignService {


    /**
     * 每日签到规则插件版
     */
    SignDto signInfo(Long userId);

    /**
     * 每日签到规则插件版
     */
    SignDto signInfoSeven(Long userId);

    /**
     * 获取签到奖励量
     */
    Integer getSignReward(Long userId);

    boolean isSignToday(Long userId);

    /**
     * 获取今日签到信息
     */
    SignTodayDTO getTodaySignInfo(Long userId);

    /**
     * True when the user's sign streak has lapsed.
     */
    boolean isStopSigned(Long userId);

    /**
     * 签到接口
     */
    SignAndInfoDTO signAndInfo(Long userId);
}
