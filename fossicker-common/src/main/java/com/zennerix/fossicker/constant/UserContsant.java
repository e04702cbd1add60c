/*
 * String keys for user detail (ud), user info (ui), user id (uid), a login exec code and user
 * creation.
 */
package com.zennerix.fossicker.constant;

public class UserContsant {

    public static final String USER_DETAIL = "ud";

    public static final String USER_INFO = "ui";
    public static final String USER_ID = "uid";

    public static final String LOGIN_EXEC_CODE_KEY = "LOGIN_EXEC_CODE_KEY";

    public static final String CREATE_USER = "CREATE_USER";

    private UserContsant() {}
}
