/*
 * Carries only a phone number on top of the shared login parameters.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 仅手机号登录（内部使用，不校验验证码）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PhoneLoginParam extends BaseLoginParam {
    private String phone;
}
