/*
 * Performs a bind for one BindParam subtype and reports that subtype's class through support().
 */
package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.param.BindParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * @Description: 绑定服务
 */
public interface BindService<T extends BindParam> {

    Message bind(T param);

    /**
     * 支持的类型
     * @return
     */
    Class<T> support();
}
