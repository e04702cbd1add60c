/*
 * Pushes the official account menu to WeChat, sending the menu JSON held in the account config in
 * a single create call. A WxErrorException is logged and swallowed, so the caller gets no
 * exception or return value telling it the menu was not created.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.thirdparty.config.WechatAccountConfig;
import com.zennerix.fossicker.thirdparty.service.WxMenuService;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpMenuService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxMenuServiceImpl implements WxMenuService {

    private static final Logger log = LoggerFactory.getLogger(WxMenuServiceImpl.class);
    @Autowired
    private WxMpMenuService wxMpMenuService;
    @Autowired
    private WechatAccountConfig wechatAccountConfig;
    @Override
    public void createMenu() {

        try {
            wxMpMenuService.menuCreate(wechatAccountConfig.getMenuJson());
        } catch (WxErrorException e) {
            log.error("创建公众号菜单异常:", e);
        }
    }
}
