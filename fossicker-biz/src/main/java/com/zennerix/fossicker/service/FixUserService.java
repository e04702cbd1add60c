package com.zennerix.fossicker.service;

/**
 * @Description: 修复用户数据
 */
public interface FixUserService {

    /**
     * 修复禁言的用户数据
     * @return
     */
    Boolean fixMuteUser();
}
