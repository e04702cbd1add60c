/*
 * Maps each outcome of joining a lottery to the integer code (1 to 4) stored in a join record,
 * read back through getCode.
 */
package com.zennerix.fossicker.activity.lottery.config;

/**
 * 活动参与记录中的状态
 */
public enum LotteryJoinStatus {

    /**
     * 参与成功
     */
    SUCCESS(1),

    /**
     * 机会不足
     */
    LACK(2),

    /**
     * 超过每天最大次数
     */
    MAX_TIMES(3),

    /**
     * 该活动已结束
     */
    FINISH(4);

    /**
     * Fixed per constant by the constructor; callers compare stored integers against this value.
     */
    private int code;

    LotteryJoinStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
