/*
 * Static helpers that cast the current Spring Security principal to AdminUser. currentUserId
 * returns that user's id, or 0 when the principal is null.
 */
package com.zennerix.fossicker.admin.config;

import com.zennerix.fossicker.model.vo.security.AdminUser;

import org.springframework.security.core.context.SecurityContextHolder;

public class SecuirtyUtils {

    private SecuirtyUtils(){}

	public static AdminUser getLoginUser() {
		Object principal = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		if (null != principal) {
			return (AdminUser) principal;
		}
		return null;
	}


	public static Long currentUserId() {
		AdminUser user=SecuirtyUtils.getLoginUser();
		if(user == null) {
            return 0L;
        }
		return user.getId();
	}
}
