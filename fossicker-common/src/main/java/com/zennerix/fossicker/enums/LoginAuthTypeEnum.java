/*
 * Ways a user can authorize a login: a password or one of the WeChat app or Taobao identifier
 * kinds.
 */
package com.zennerix.fossicker.enums;

// 用户登录授权类型
public enum LoginAuthTypeEnum {

    PASSWORD,

    WECHAT_APP_OID,

    WECHAT_APP_UID,

    TAOBAO_OPENID,

    TAOBAO_OPENSID
}
