/*
 * Outcomes of a watch-video task with zero-padded string codes: 001 for watching finished, 002 for
 * automatic payout done and 003 for automatic payout failed.
 */
package com.zennerix.fossicker.enums;

public enum  WatchVideoFinishEnum {

    WATCH_VIDEO_FINISH_SUCCESS("001", "看视频完成"),
    WATCH_VIDEO_DRAW_SUCCESS("002", "自动打款完成"),
    WATCH_VIDEO_DRAW_FAIL("003", "自动打款失败")
    ;

    private String code;
    private String des;

    WatchVideoFinishEnum(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }


}
