/*
 * Two string constants used as lock key names, each equal to its field name.
 */
package com.zennerix.fossicker.constant;

public class DistributedLockKeyConstant {
        public static final String WITHDRAW_CONFIRM = "WITHDRAW_CONFIRM";
        public static final String WITHDRAW_REFUSE = "WITHDRAW_REFUSE";
}
