package com.zennerix.fossicker.thirdpart;

import com.zennerix.fossicker.user.model.param.ChuangLanLoginParam;

/**
 * 创蓝闪验接口
 */
public interface ChuanglanFlashService {

    /**
     * 获取用户手机号
     *
     * @param param 闪验登录参数
     * @return 手机号码，失败时为null
     */
    String getPhone(ChuangLanLoginParam param);

}
