/*
 * Boxed Byte codes for a user's status, running from -1 (unregistered) through 3 (banned); since
 * they are objects, compare them with equals.
 */
package com.zennerix.fossicker.constant;

public class UserStatus {

    /**
     * -1： 未注册用户
     */
    public static final Byte DIS_REGISTER = -1;

    /**
     * 0：禁用用户
     */
    public static final Byte FORBIT = 0;

    /**
     * 1：正常用户
     */
    public static final Byte NORMAL = 1;

    /**
     * 2：不活跃用户
     */
    public static final Byte UNACTIVITY = 2;

    /**
     * 3:封号
     */
    public static final Byte MUTED = 3;
}
