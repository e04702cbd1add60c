/*
 * Gives each debris period status a fixed code: 1 available, 2 expired, 3 exchanged; getCode
 * returns it.
 */
package com.zennerix.fossicker.activity.constants;

/**
 * 碎片期数状态
 */
public enum DebrisStatus {

    /**
     * 可用（收集中或可兑换）
     */
    AVAILABLE(1),

    /**
     * 已过期
     */
    EXPIRED(2),

    /**
     * 已兑换
     */
    EXCHANGE(3);

    private final Integer code;

    DebrisStatus(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
