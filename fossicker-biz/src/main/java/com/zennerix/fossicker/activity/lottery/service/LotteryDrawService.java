package com.zennerix.fossicker.activity.lottery.service;

import com.zennerix.fossicker.activity.model.dto.lottery.LotteryWinnerCalDTO;

import java.util.Date;

public interface LotteryDrawService {

    /**
     * 系列活动开奖
     *
     * @param phaseId 活动期数
     * @param title   活动标题
     */
    void doDraw(Long phaseId, String title);

    /**
     * 推送微信消息
     *
     * @param phaseId  期数ID
     * @param title    活动标题
     * @param drawTime 开奖时间
     */
    void pushWxMessage(Long phaseId, String title, Date drawTime);

    /**
     * 获取活动开奖计算过程
     *
     * @param phaseId 活动期数ID
     * @return 返回计算过程,包括中奖人参与的真实时间
     */
    LotteryWinnerCalDTO getCalProcess(Long phaseId);
}
