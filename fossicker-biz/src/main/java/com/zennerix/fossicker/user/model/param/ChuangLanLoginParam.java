/*
 * Adds the one-key login token and the caller's IP to the shared login parameters.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 创蓝一键登录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChuangLanLoginParam extends BaseLoginParam {
    private String token;
    private String clientIp;
}
