package com.zennerix.fossicker.admin.user;

import com.zennerix.fossicker.model.param.user.AppUserListParam;
import com.zennerix.fossicker.model.vo.user.AppUserListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

/**
 * APP用户接口
 *
 */
public interface AppUserService {

    /**
     * 分页获取APP用户
     * @return 分页数据
     */
    PageWarper<AppUserListVO> list(AppUserListParam param);

    /**
     * 注销用户
     * @param userId 用户id
     * @return 操作结果
     */
    ResponseJson disRegister(Long userId);

    /**
     * 解绑微信
     * @param userId 用户id
     * @return 操作结果
     */
    ResponseJson unbindWechat(Long userId);
}
