package com.zennerix.fossicker.activity.facade;

/**
 * 淘气365链接解析对外服务
 */
public interface Taoqi365ParseUrlFacadeService {

    /**
     * 解析链接
     *
     * @param url     链接
     * @param phone   手机号
     * @param agentId 代理ID
     * @return 解析后的链接
     */
    String parseUrl(String url, String phone, String agentId);
}
