package com.zennerix.fossicker.activity.service;

import com.zennerix.fossicker.activity.model.vo.OpenTreasureBoxDTO;
import com.zennerix.fossicker.activity.model.vo.TreasureBoxVO;

/**
 * Both methods take only the activity id, and no user id is passed.
 */
public interface TreasureBoxActivityService {
    /**
     * @Description: 每日宝箱
     */
    TreasureBoxVO treasureBox(Long activityId);

    /**
     * @Description: 开宝箱
     */
    OpenTreasureBoxDTO openTreasureBox(Long activityId);
}
