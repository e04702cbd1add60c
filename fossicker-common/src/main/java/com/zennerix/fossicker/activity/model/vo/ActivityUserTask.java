/*
 * Per-user task state, tied to its definition by taskCode rather than by numeric id, with a
 * status, residueTime and a 0/1 display flag; builder and both constructors are generated.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 用户任务（activity_user_task）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ActivityUserTask {
    private Long id;
    private Long userId;
    private String taskCode;
    /**
     * 见 TaskStatusEnum
     */
    private Integer status;
    private Integer residueTime;
    /**
     * 0 隐藏 1 显示
     */
    private Integer display;
    private Date createTime;
}
