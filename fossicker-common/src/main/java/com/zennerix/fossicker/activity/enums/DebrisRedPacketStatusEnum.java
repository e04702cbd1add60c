/*
 * Gives each debris red packet state a code: 0 waiting to unlock, 1 unlocked and claimable, 2
 * claimed.
 */
package com.zennerix.fossicker.activity.enums;

/**
 * 碎片活动红包状态
 */
public enum DebrisRedPacketStatusEnum {

    /**
     * 待解锁
     */
    WAIT_LOCK(0),

    /**
     * 已解锁（可领取）
     */
    UNLOCK(1),

    /**
     * 已领取
     */
    RECEIVE(2);

    private final Integer code;

    DebrisRedPacketStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
