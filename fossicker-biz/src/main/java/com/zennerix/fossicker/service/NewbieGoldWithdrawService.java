package com.zennerix.fossicker.service;

import com.zennerix.fossicker.enums.GoldNewbieForVideoTypeEnum;
import com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldNewbieWithdrawDetailBean;

import java.util.List;

/**
 * Description: 新手提现活动
 */
public interface NewbieGoldWithdrawService {
    /**
     *  Description： 用户今天有提现机会，可以减少活动的机会
     * @param: [userId]
     * @return void
     */
    void usedTodayChance(Long userId);

    /**
     * Description: 给用户添加一次新手提现的机会
     * @param: [userId]
     * @return void
     */
    void addNewbieChance(Long userId);

    /**
     *  Description: 给用户添加观看视频的新手提现机会
     * @param: [userId, videoEnum]
     * @return void
     */
    void addNewbieChanceForVideos(Long userId, GoldNewbieForVideoTypeEnum videoEnum);
    /**
     *  Description: 判断当前活动是否是新手理财的活动
     * @param: [info]
     */
    Boolean isNewbieForVideoType(NewbieVideoActivityInfoDto info);
    /**
     * Description:获取 用户的提现活动列表，新手提现
     * @param: [userId]
     * @return java.util.List<com.zennerix.fossicker.user.model.vo.GoldNewbieWithdrawDetailBean>
     */
    List<GoldNewbieWithdrawDetailBean> getNewbieGoList(Long userId);

    /**
     * Description:判断用户今天是否有新手提现资格
     * @param: [userId]
     * @return boolean
     */
    boolean isAvailableNewbie(Long userId);

    /**
     *  Description: 新手提现，是否有有效的提现记录。如果没有则可以继续可以新手体现
     * @param: [userId]
     * @return boolean
     */
    boolean isAvailableWithdrawNewbie(Long userId);


    /**
     * Description:获取提现兑换比例和最大提现的金币数量
     * @param: []
     * @return com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean
     */
    GoldActivityWithdrawDetailBean getBaseGoldInfo();

    /**
     * 判断当前记录是否已经记录观看的次数
     * @param userId
     * @return
     */
    Boolean isNewbieForDrawCount(Long userId);
}
