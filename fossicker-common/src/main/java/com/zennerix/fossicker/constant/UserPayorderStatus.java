package com.zennerix.fossicker.constant;

/**
 * 用户发起支付的记录
 */

public class UserPayorderStatus {

    /**
     *待支付
     */
    public static final Byte WAIT_PAY     = (byte) 0;
    /**
     * 支付成功
     */
    public static final Byte SUCCESS_PAY = (byte) 1;
    /**
     * 取消支付
     */
    public static final Byte CANCLE_PAY = 2;
    /**
     * 支付超时
     */
    public static final Byte TIMEOUT_PAY = 3;
}
