/*
 * Login-process states, each with a string code, a message and an int response code; the only
 * state asks the user to bind a phone number.
 */
package com.zennerix.fossicker.enums;

/**
 * @Description 登录过程中状态枚举
 *
 */
public enum LoginExecCodeEnum {

    REQUIRE_BIND_PHONE("REQUIRE_BIND_PHONE","需要绑定手机号",10001);

    LoginExecCodeEnum(String code,String msg,int responseCode) {
        this.code=code;
        this.msg=msg;
        this.responseCode=responseCode;
    }

    private String code;

    private String msg;
    //返回码
    private int responseCode;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
