/*
 * Holds user status values as boxed Byte constants, from -1 for unregistered to 3 for muted.
 */
package com.zennerix.fossicker.model.enums;

public class UserStatus {

    //未注册
    public static final Byte DIS_REGISTER = -1;
    //禁用
    public static final Byte FORBIT = 0;
    //正常
    public static final Byte NORMAL = 1;
    //注销
    public static final Byte UNACTIVITY = 2;
    //静音
    public static final Byte MUTED = 3;
}
