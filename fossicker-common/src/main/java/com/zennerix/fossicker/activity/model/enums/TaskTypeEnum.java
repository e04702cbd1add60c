/*
 * Distinguishes new-user tasks (code 0) from daily tasks (code 1) by numeric code.
 */
package com.zennerix.fossicker.activity.model.enums;

public enum TaskTypeEnum {

    /**
     * 任务类型标识
     */
    NEW_USER_TASK(0),
    DAILY_TASK(1);

    private Integer code;

    private TaskTypeEnum (Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
