/*
 * Registers one WxMpUserService bean wrapping the autowired WxMpService, so user-management calls
 * use that service's appId and secret and the access token it keeps in Redis.
 */
package com.zennerix.fossicker.thirdparty.config;

import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.WxMpUserService;
import me.chanjar.weixin.mp.api.impl.WxMpUserServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 *    公用户管理服务配置类
 * </pre>
 */
@Configuration
public class WxMpUserConfig {

    @Autowired
    private WxMpService wxMpService;

    @Bean
    public WxMpUserService wxMpUserService() {
        WxMpUserService wxMpUserService = new WxMpUserServiceImpl(wxMpService);
        return wxMpUserService;
    }
}
