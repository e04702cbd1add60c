/*
 * Video-watching part of the newbie withdraw activity: a user's video activity info is loaded or
 * created, and watching adds valid counts. That info is then checked for whether a draw is allowed
 * today and whether a chance exists. Finally the chance is updated with a withdraw enum value.
 */
package com.zennerix.fossicker.service;

import com.zennerix.fossicker.enums.GoldNewbieForVideoTypeEnum;
import com.zennerix.fossicker.enums.GoldNewbieWithdrawEnum;
import com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto;
import com.zennerix.fossicker.user.model.dto.VedioCodeDto;
import com.zennerix.fossicker.user.model.dto.WatchVideoDto;
import com.zennerix.fossicker.user.model.param.VideoAddParam;

/**
 * 观看视频赚取新手提现的金币逻辑
 */
public interface WithdrawFlowForVideoService {

    /**
     * 判断今天是否可以进行视频活动的提现
     * @param info
     * @return
     */
    boolean isDrawTodayForVideo(NewbieVideoActivityInfoDto info);


    /**
     *  Description: 视频信息
     * @param: [userId]
     * @return com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto
     */
    NewbieVideoActivityInfoDto videoInfo(Long userId);

    /**
     * Creates video activity info for the user under the given video type and returns it.
     */
    NewbieVideoActivityInfoDto addVideoInfoForUser(Long userId, GoldNewbieForVideoTypeEnum forVideoTypeEnum);

    /**
     * Returns a day count measured from first login for the given activity info.
     */
    Integer defferDaysForFirstLogin(NewbieVideoActivityInfoDto video);

    VedioCodeDto videoOrder(Long userId);

    /**
     *  Description: 观看视频增加有效次数
     * @param: [param]
     * @return com.zennerix.fossicker.user.model.dto.WatchVideoDto
     */
    WatchVideoDto addVideoNum(VideoAddParam param);

    /**
     * 是否有活动提现资格
     * @param videoInfo
     * @return
     */
    boolean drawChance(NewbieVideoActivityInfoDto videoInfo);

    /**
     * 修改机会有效值
     * @param userId
     * @param videoInfo
     */
    void updateDrawChance(Long userId, NewbieVideoActivityInfoDto videoInfo, GoldNewbieWithdrawEnum withdrawEnum);
}
