/*
 * Red-packet tier configuration pairing a gold-coin payout with the daily draw count that unlocks
 * it; claims are stored separately by tier id.
 */
package com.zennerix.fossicker.activity.model.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 碎片活动红包：当日抽奖次数达到目标后可领取金币
 */
@Data
public class ActivityRedPacket implements Serializable {

    private Long id;

    /**
     * 金币数
     */
    private Integer goldCoinNum;

    /**
     * 需要达到的当日抽奖次数
     */
    private Integer targetLotteryNum;

    private static final long serialVersionUID = 1L;
}
