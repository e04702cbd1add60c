/*
 * Merges the common client keys with one platform's keys into a new map on each call, leaving the
 * configured maps untouched.
 */
package com.zennerix.fossicker.base.service.impl;

import com.zennerix.fossicker.base.config.ClientConfigProperties;
import com.zennerix.fossicker.base.service.ClientConfigService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientConfigServiceImpl implements ClientConfigService {

    private final ClientConfigProperties clientConfigProperties;

    @Autowired
    public ClientConfigServiceImpl(ClientConfigProperties clientConfigProperties) {
        this.clientConfigProperties = clientConfigProperties;
    }

    /**
     * 通用配置加上平台配置（1：ANDROID 2：IOS 3：WEB），同名时平台配置优先；其他平台只有通用配置
     */
    @Override
    public Map<String, String> getAllConfig(int platform) {
        // Copied first so platform keys overwrite: common {a=1, b=2} with Android {b=3} gives
        // {a=1, b=3} for platform 1.
        Map<String, String> config = new HashMap<>(clientConfigProperties.getCommonKeys());
        switch (platform) {
            case 1:
                config.putAll(clientConfigProperties.getAndroidKeys());
                break;
            case 2:
                config.putAll(clientConfigProperties.getIosKeys());
                break;
            case 3:
                config.putAll(clientConfigProperties.getWebKeys());
                break;
            // Platform 0 or any other code returns the common keys only.
            default:
                break;
        }
        return config;
    }
}
