package com.zennerix.fossicker.activity.service;

import com.zennerix.fossicker.activity.model.vo.OpenTreasureBoxDTO;
import com.zennerix.fossicker.activity.model.vo.TreasureBoxVO;

/**
 * 邀请好友页面的每日宝箱，按用户区分
 */
public interface TreasureBoxActivityService {
    /**
     * @Description: 每日宝箱
     */
    TreasureBoxVO treasureBox(Long userId);

    /**
     * @Description: 开宝箱
     */
    OpenTreasureBoxDTO openTreasureBox(Long userId);
}
