package com.zennerix.fossicker.base.service;

import com.zennerix.fossicker.vo.BasicParam;

/**
 * App基础服务
 */
public interface AppService {

    /**
     * 广告开关
     *
     * @param basicParam 客户端基础参数（渠道、版本）
     * @return true：关闭广告 false：开启广告
     */
    Boolean advertisementSwitch(BasicParam basicParam);
}
