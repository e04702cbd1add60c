/*
 * Gives each way of receiving debris a fixed code, 1 for direct first receipt and 2 for watching a
 * video.
 */
package com.zennerix.fossicker.activity.constants;

/**
 * 碎片领取方式
 */
public enum DebrisReceiveType {

    /**
     * 首次直接领取
     */
    DIRECT_RECEIVE(1),

    /**
     * 看视频领取
     */
    WATCH_RECEIVE(2);

    private final Integer code;

    DebrisReceiveType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
