/*
 * On/off switch for a lottery as integer codes, with enabled as 1 and disabled as 0.
 */
package com.zennerix.fossicker.activity.lottery.config;

/**
 * 活动状态
 */
public enum LotteryStatus {

    /**
     * 可用
     */
    ENABLE(1),

    /**
     * 禁用
     */
    DISABLE(0);

    private int code;

    LotteryStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
