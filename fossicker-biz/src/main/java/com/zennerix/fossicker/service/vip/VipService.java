package com.zennerix.fossicker.service.vip;

import com.zennerix.fossicker.user.model.dto.VipCarouselDTO;
import com.zennerix.fossicker.user.model.dto.vip.VipUserInfoDTO;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

public interface VipService {

    /**
     * 获取vip信息
     *
     * @param userId
     * @return
     */
    VipUserInfoDTO vipInfo(Long userId);

    /**
     * 拆开红包
     *
     * @param userId
     * @return
     */
    double openRedPacket(Long userId);

    /**
     * 拆开膨胀红包
     *
     * @param userId
     * @return
     */
    double openExtraRedPacket(Long userId);

    /**
     * VIP开启额外奖励
     * @param userId
     * @return
     */
    Message openExtraReward(Long userId);

    /**
     * 罗列所有轮播图
     *
     * @return
     */
    List<VipCarouselDTO> listCarousel();
}
