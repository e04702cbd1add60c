/*
 * Maps task progress to codes 0 unfinished, 1 finished but unclaimed and 2 claimed, the values
 * TaskDto.status also uses.
 */
package com.zennerix.fossicker.activity.enums;

/**
 * 用户任务状态（写入 activity_user_task.status 和每日任务的 Redis 哈希）
 */
public enum TaskStatusEnum {
    UNFINISHED(0),
    FINISH_UNOBTAIN(1),
    OBTAINED(2);

    private final Integer code;

    TaskStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
