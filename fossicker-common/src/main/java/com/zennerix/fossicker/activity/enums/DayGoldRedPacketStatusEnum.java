package com.zennerix.fossicker.activity.enums;

/**
 * 
 * 每日领金币红包状态
 * @ClassName: DayGoldRedPacketStatusEnum
 *
 */
public enum DayGoldRedPacketStatusEnum {
    /**
     * Constants carry no codes; only name and declaration order identify them.
     */
    OVERDUE,//过期
    HAS_OBTAIN,//已领取
    WAIT_OBTAIN,//可领取
    NOT_ALLOW_OBTAIN//不能领取
}
