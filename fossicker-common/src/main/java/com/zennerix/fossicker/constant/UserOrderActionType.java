/*
 * Byte codes marking a user order's payment as manual (0) or automatic (1).
 */
package com.zennerix.fossicker.constant;

public class UserOrderActionType {
    /**人工支付**/
    public static final byte MANUAL = 0;
    /**自动支付**/
    public static final byte AUTO = 1;
}
