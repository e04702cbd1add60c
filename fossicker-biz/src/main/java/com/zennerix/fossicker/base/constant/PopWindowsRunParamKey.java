/*
 * Key name under which user info sits among pop-up run parameters.
 */
package com.zennerix.fossicker.base.constant;

public class PopWindowsRunParamKey {

    /**
     * 用户信息
     */
    public final static String USER_INFO = "USER_INFO";

}
