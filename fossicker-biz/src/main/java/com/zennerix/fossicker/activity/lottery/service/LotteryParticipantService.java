package com.zennerix.fossicker.activity.lottery.service;

import com.zennerix.fossicker.activity.model.dto.lottery.LotteryChanceDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryHistoryDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryParticipantDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseJoinDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryDrawParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.vo.PageWarper;

import java.util.Map;

public interface LotteryParticipantService {
    /**
     * 允许默认不参与活动
     *
     * @param lotteryParam
     * @return
     */
    LotteryPhaseJoinDTO addParticipant(LotteryDrawParam lotteryParam);

    /**
     * 新增虚拟用户
     *
     * @param sum 基数
     */
    void addVirtualUser(Long sum);

    /**
     * 获取用户历史参与活动记录
     *
     * @param userId  用户ID
     * @param lotteryId 活动ID
     * @return Map(活动期数ID和开奖编号)
     */
    Map<String, Integer> loadJoinHistoryMap(Long userId, Long lotteryId);

    /**
     * 活动参与人员
     *
     * @param queryParam
     * @return
     */
    PageWarper<LotteryParticipantDTO> getParticipantList(LotteryPhaseQueryParam queryParam);

    /**
     * 根据用户ID获取用户抽奖码
     *
     * @param userId 用户ID
     * @return LotteryChanceDTO
     */
    LotteryChanceDTO getUserChance(Long userId);

    /**
     * 查询中奖用户历史
     *
     * @param queryParam
     * @return
     */
    PageWarper<LotteryHistoryDTO> getHistoryPhaseList(LotteryQueryParam queryParam);
}
