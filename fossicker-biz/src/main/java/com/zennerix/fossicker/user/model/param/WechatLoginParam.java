/*
 * Adds the openId and unionId to the shared login parameters.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信登录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WechatLoginParam extends BaseLoginParam {
    private String openId;
    private String unionId;
}
