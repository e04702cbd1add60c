package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.LogoutParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * @Description: 注册登录service
 */
public interface LoginService {


    /**
     *  检查登录
     * @param loginParam
     * @return  com.zennerix.newidea.component.vo.Message
     */
    <T extends BaseLoginParam> Message doLogin(T loginParam);


    /**
     * 退出登录
     * @param logoutParam
     * @return
     */
    Boolean logout(LogoutParam logoutParam);
}
