/*
 * Shared task constants: -1 means no limit, and the remaining count defaults to 1.
 */
package com.zennerix.fossicker.activity.constants;

public class TaskConstant {

    /**
     * 不限制
     */
    public static final Integer TASK_UNLIMITED = -1;

    /**
     * 默认剩余次数
     */
    public static final Integer DEFAULT_RESIDUE_TIME = 1;

}
