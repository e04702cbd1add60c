package com.zennerix.fossicker.activity.facade;

/**
 * 淘气365链接解析：为链接带上用户手机号和代理商id
 */
public interface Taoqi365ParseUrlFacadeService {

    String parseUrl(String url, String phone, String agentId);
}
