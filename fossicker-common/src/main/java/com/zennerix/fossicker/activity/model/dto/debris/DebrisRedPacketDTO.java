package com.zennerix.fossicker.activity.model.dto.debris;

import lombok.Data;

/**
 * 碎片活动红包及用户今日的领取记录
 */
@Data
public class DebrisRedPacketDTO {

    /**
     * 红包id
     */
    private Long id;

    /**
     * 需要达到的当日抽奖次数
     */
    private Integer targetLotteryNum;

    /**
     * 今日领取记录id，未领取为空
     */
    private Long recordId;
}
