/*
 * Constants for authentication headers: the header name, the token scheme prefix and the header
 * that carries a renewed token; the private constructor prevents instances.
 */
package com.zennerix.fossicker.constant;

/**
 * Security相关参数
 **/
public class SecurityConstant {


    private SecurityConstant() {}

    /**
     * 请求头部鉴权参数头
     */
    public static final String TOKEN_HEAD = "Bearer";


    /**
     * token续期响应头
     */
    public static final String RESPONSE_TOKEN_HEAD = "RenewToken";

    public static String HEAD_KEY = "Authorization";
}
