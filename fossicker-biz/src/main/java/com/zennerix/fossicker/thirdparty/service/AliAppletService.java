package com.zennerix.fossicker.thirdparty.service;

/**
 * Silent authorization: takes the applet's authCode and returns a single String result.
 */
public interface AliAppletService {

    /**
     * 静默授权
     * @param authCode
     * @return
     */
    String muteAuth(String authCode);
}
