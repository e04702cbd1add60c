/*
 * Lottery phase lifecycle states, each with the integer code (0 to 3) that phase status fields
 * hold; the draw service compares against GOING and FINISH.
 */
package com.zennerix.fossicker.activity.lottery.config;

public enum LotteryPhaseStatus {

    /**
     * 时间还未到需要等待
     */
    WAIT(0),

    /**
     * 活动进行中
     */
    GOING(1),

    /**
     * 活动已结束
     */
    FINISH(2),

    /**
     * 活动已取消
     */
    CANCEL(3);

    /**
     * Compared directly with LotteryPhaseDetailDTO.getStatus(), so these numbers must match what
     * is stored for a phase.
     */
    private int code;

    LotteryPhaseStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
