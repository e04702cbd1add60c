package com.zennerix.fossicker.activity.lottery.service;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCarouselDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCompleteDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryPhaseBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * 期数业务逻辑
 */
public interface LotteryPhaseService {

    /**
     * 创建期数
     *
     * @param lotteryBean
     */
    void createPhase(LotteryBean lotteryBean);

    /**
     * 延时期数
     *
     * @param lotteryBean 活动
     */
    void resumePhase(LotteryBean lotteryBean);

    /**
     * 活动期数结束
     *
     * @param phaseBean 活动期数
     */
    void closePhase(LotteryPhaseBean phaseBean);

    /**
     * 获取最新一期的活动轮播信息
     *
     * @return
     */
    List<LotteryCarouselDTO> getCarousel();

    /**
     * 修改下一期活动期数
     *
     * @param param 活动参数
     * @return Message
     */
    Message modify(LotteryBean param);

    /**
     * 取消下一期活动
     *
     * @param param 活动参数
     * @return Message
     */
    Message cancel(LotteryBean param);

    /**
     * 修改活动最后一期信息
     *
     * @param lotteryId 活动ID
     * @param phaseId   活动期数
     */
    void changeLastPhase(Long lotteryId, Long phaseId);

    /**
     * 根据活动ID获取期数信息
     *
     * @param phaseId 活动期数
     * @return com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO
     */
    LotteryPhaseDetailDTO loadCache(Long phaseId);

    /**
     * 清除活动缓存
     *
     * @param phaseId 期数ID
     */
    void cleanCache(Long phaseId);

    /**
     * 根据活动ID获取未开奖期数
     *
     * @param queryParam 参数
     * @return PageWarper<LotteryDTO>
     */
    PageWarper<LotteryDTO> getPhaseList(LotteryQueryParam queryParam);

    /**
     * 根据活动期数ID和状态获取期数列表
     *
     * @param queryParam 参数
     * @return PageWarper<LotteryCompleteDTO>
     */
    PageWarper<LotteryCompleteDTO> getCompletePhaseList(LotteryPhaseQueryParam queryParam);

    /**
     * 根据期数ID获取活动详情
     *
     * @param param 活动参与详情参数
     * @return LotteryPhaseDetailDTO
     */
    LotteryPhaseDetailDTO getDetail(LotteryPhaseQueryParam param);
}
