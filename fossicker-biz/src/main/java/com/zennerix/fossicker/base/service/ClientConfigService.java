package com.zennerix.fossicker.base.service;

import java.util.Map;

/**
 * 客户端配置服务
 */
public interface ClientConfigService {

    /**
     * 获取平台对应的全部配置
     *
     * @param platform 平台类型 1：ANDROID 2：IOS 3：WEB
     * @return 配置的键值
     */
    Map<String, String> getAllConfig(int platform);
}
