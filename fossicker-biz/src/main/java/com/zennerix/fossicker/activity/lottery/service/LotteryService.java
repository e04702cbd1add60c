package com.zennerix.fossicker.activity.lottery.service;

import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.vo.Message;

/**
 * @description: 活动
 */
public interface LotteryService {

    /**
     * 添加活动
     *
     * @param lotteryBean
     * @return
     */
    Message addLottery(LotteryBean lotteryBean);

    /**
     * 修改活动
     *
     * @param lotteryBean 活动
     * @return com.zennerix.newidea.component.vo.Message
     */
    Message modify(LotteryBean lotteryBean);

    /**
     * 1.删除有当前有关期数信息，
     * 2.如果掉此方法时期数状态为进行中那么不删除
     * 3.并且活动详情改为失效
     *
     * @param lotteryId 活动
     * @param businessId    商家ID
     * @return Message
     */
    Message remove(Long lotteryId, Long businessId);

    /**
     * 改变活动状态
     *
     * @param lotteryId 活动ID
     * @param status  状态
     * @return Message
     */
    Message change(Long lotteryId, Byte status);

    /**
     * 获取lottery缓存
     *
     * @param lotteryId 活动ID
     * @return LotteryBean
     */
    LotteryBean loadCache(Long lotteryId);

    /**
     * 根据商家ID查询活动
     *
     * @param queryParam 查询参数
     * @return PageWarper<LotteryBean>
     */
    PageWarper<LotteryBean> getByPage(LotteryQueryPageParam queryParam);
}
