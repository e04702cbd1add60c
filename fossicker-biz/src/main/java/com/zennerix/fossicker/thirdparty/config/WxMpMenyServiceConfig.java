/*
 * Registers one WxMpMenuService bean built around the autowired WxMpService, so custom-menu calls
 * use that service's credentials and the access token it keeps in Redis through
 * WxMpInRedisConfigStorage.
 */
package com.zennerix.fossicker.thirdparty.config;

import me.chanjar.weixin.mp.api.WxMpMenuService;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpMenuServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/**
 * <pre>
 *    公众号自定义菜单管理服务配置类
 * </pre>
 */
@Component
public class WxMpMenyServiceConfig {

    @Autowired
    private WxMpService wxMpService;

    @Bean
    public WxMpMenuService wxMpMenuService() {
        WxMpMenuService wxMpMenuService = new WxMpMenuServiceImpl(wxMpService);
        return wxMpMenuService;
    }
}
