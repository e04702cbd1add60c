package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.user.model.param.ReportLiveTimeParam;
import com.zennerix.fossicker.user.model.vo.YesterdayGoldFlowBean;

import java.util.List;

/**
 * @Description: 账户服务 金币
 */
public interface GoldAccountService {

    /**
     * 获取用户今天的金币数量
     * @param userId
     * @return
     */
    Long getUserTodayGoldCache(Long userId);

    /**
     * 获取用户今日直播时长的金币数量
     * @param userId
     * @return
     */
    Long getUserTodayLiveTimeGoldNum(Long userId);

    /**
     * 更新用户今日金币数量
     * @param userId
     * @param num  更新的值
     * @return
     */
    Long incrementUserTodayGoldCache(Long userId, Long num);

    /**
     * Description: 获取 金币流水
     * @param: [param]
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.GoldFlowDto>
     */
    List<GoldFlowDto> getGoldFlow(FlowPageParam param);

    /**获取金币的疑似好友的流水
     * @param: [param]
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.GoldFlowDto>
     */
    List<GoldFlowDto> getFriendGoldFlow(FlowPageParam param);

    /**
     * 上报直播时长
     * @param: [param]
     * @return java.lang.Boolean
     */
    Boolean reportLiveTime(ReportLiveTimeParam param);

    /**
     * Description:  获取 时长兑换金币比例
     * @param: []
     * @return int
     */
    int getLiveTimeToGoldRate();
    /**
     * Description:  获取 最高兑换多少金币
     * @param: []
     * @return int
     */
    int getMaxLiveTimeGold();

    /**
     * Description:获取 金币兑换现金比例
     * @param: []
     * @return int
     */
    int getGoldToCashRate();

    /**
     * Returns yesterday's gold flow records as a list. It takes no user id and no date, so the
     * implementation fixes both the scope and the day boundary, not the caller. Unlike the
     * per-user methods above, a caller cannot narrow it to one user.
     */
    List<YesterdayGoldFlowBean> getYesterdayGoldFlow();
}
