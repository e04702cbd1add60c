/*
 * Declares admin actions on app users: a paged list, blocking registration for one user id, and
 * unbinding that user's WeChat account, with both actions reporting through ResponseJson.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.AppUserListParam;
import com.zennerix.fossicker.model.vo.AppUserListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

public interface AppUserService {

    /**
     * 查询app用户列表
     */
    PageWarper<AppUserListVO> list(AppUserListParam param);

    /**
     * 禁止注册
     */
    ResponseJson disRegister(Long userId);

    /**
     * 解绑微信
     */
    ResponseJson unbindWechat(Long userId);
}
