package com.zennerix.fossicker.order.model.constant;

/**
 * 助力任务状态
 */
public class VipZeroHelpStatus {
    /** 助力中 */
    public static final byte HELPING = 0;
    /** 助力成功 */
    public static final byte HELP_SUCCESS = 1;
    /** 助力过期 */
    public static final byte HELP_EXPIRE = 2;
}
