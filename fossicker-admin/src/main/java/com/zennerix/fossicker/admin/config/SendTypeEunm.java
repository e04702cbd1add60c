/*
 * Maps the push timing choices, immediate or scheduled, to the string codes stored in the timing
 * column.
 */
package com.zennerix.fossicker.admin.config;

/**
 * 推送方式（admin_push_message.timing）：0 立即推送、1 定时推送
 */
public enum SendTypeEunm {
    SEND_NOW("0"),
    SEND_TIMING("1");

    private String type;

    SendTypeEunm(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
