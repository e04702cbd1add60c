/*
 * Adds the phone number and its SMS code to the shared login parameters for this login path.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 短信验证码登录（未注册则自动注册）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SmsLoginParam extends BaseLoginParam {
    private String phone;
    private String code;
}
