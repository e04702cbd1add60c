/*
 * Integer constants naming activity withdrawal types.
 */
package com.zennerix.fossicker.service.impl.account.param;

public class ActivityWithdrawType {
    public static final int INVITE = 3;
    public static final int SIGN  = 4;
    public static final int NORMAL = 5;

    /**
     * Private, so the class is never instantiated.
     */
    private ActivityWithdrawType() {
    }
}
