/*
 * Single-operation contract for creating the official-account menu.
 */
package com.zennerix.fossicker.thirdparty.service;

public interface WxMenuService {
    /**
     * 生成菜单
     */
    void createMenu();
}
