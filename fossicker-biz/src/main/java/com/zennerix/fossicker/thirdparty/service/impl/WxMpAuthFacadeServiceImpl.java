/*
 * Lets other modules look up a WeChat user by OAuth code by passing each call straight to
 * WxMpAuthService: getUserByCode goes through the first account client and getUserByCode2 through
 * the second. Results, including the empty WxUserInfo returned for a blank code or a failed
 * lookup, come back unchanged.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpAuthFacadeService;
import com.zennerix.fossicker.thirdparty.service.WxMpAuthService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxMpAuthFacadeServiceImpl implements WxMpAuthFacadeService {

    private static final Logger log = LoggerFactory.getLogger(WxMpAuthFacadeServiceImpl.class);

    @Autowired
    private WxMpAuthService wxMpAuthService;

    public WxUserInfo getUserByCode(String code) {
        return wxMpAuthService.getUserByCode(code);
    }

    @Override
    public WxUserInfo getUserByCode2(String code) {
        return wxMpAuthService.getUserByCode2(code);
    }

}
