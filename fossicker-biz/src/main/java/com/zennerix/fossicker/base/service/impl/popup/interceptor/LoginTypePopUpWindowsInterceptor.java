/*
 * Removes popups whose login rule does not fit the requesting user, working in place on the shared
 * list.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录状态过滤器：规则的登录状态 1：仅未登录用户 2：仅已登录用户，0或未配置时不过滤。
 * 已登录指请求带有用户id且该用户有登录token，与弹窗列表选择用户记录的方式一致
 */
@PopUpProcess
public class LoginTypePopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor {

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows) {
        Long userId = popUpWindows.getParam().getUserId();
        // A null user id counts as logged out without a lookup; otherwise a non-blank token stored
        // under the user id in the inherited hash adapter means logged in.
        boolean login = Objects.nonNull(userId) && StringUtils.isNotBlank(
                redisHashMapAdapter.get(UserRedisKeyConstant.HASH_USER_TOKEN, Objects.toString(userId), String.class));
        popUpWindows.getPopUpWindows().removeIf(p -> {
            // Checked before the switch so a null rule is kept instead of failing on unboxing.
            if (Objects.isNull(p.getLoginType())) {
                return false;
            }
            switch (p.getLoginType()) {
                case 1:
                    return login;
                case 2:
                    return !login;
                default:
                    return false;
            }
        });
    }
}
