/*
 * Base class for admin controllers that gives subclasses the current user, which the token filter
 * placed in the security context.
 */
package com.zennerix.fossicker.admin.controller.base;

import com.zennerix.fossicker.admin.config.SecuirtyUtils;
import com.zennerix.fossicker.model.vo.security.AdminUser;

/**
 * 后台接口基类
 */
public class CommonController {

    /**
     * 当前登录的后台用户（令牌过滤器放入安全上下文）
     */
    protected AdminUser getLoginUser() {
        return SecuirtyUtils.getLoginUser();
    }
}
