/*
 * Exchanges an Alipay mini-program silent-authorization code for the user's id through
 * AliAppletService. A null result becomes a bad-request response with a failure message.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.thirdparty.service.AliAppletService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付宝小程序授权相关接口
 *
 */
@Api(tags = "3-08 支付宝小程序相关对外接口",description = "支付宝小程序需要使用到的一些授权信息接口")
@RestController
@RequestMapping("thirdparty/public/ali/applet")
public class AliAppletController {

    private static final Logger log = LoggerFactory.getLogger(AliAppletController.class);

    /**
     * Injected through the constructor, so the field is final and set once.
     */
    private final AliAppletService aliAppletService;

    @Autowired
    public AliAppletController(AliAppletService aliAppletService) {
        this.aliAppletService = aliAppletService;
    }

    @ApiOperation(value = "3-08-01 静默授权，返回userId",notes = "根据支付宝小程序的auth_code获取user_id，scope等于：auth_base")
    @ApiImplicitParam(name = "authCode",value = "静默授权码")
    @GetMapping("auth")
    public ResponseJson<String> muteAuth(String authCode){
        // authCode is taken from the query parameter and may be null if absent. The controller
        // passes it on unchecked.
        String userId = aliAppletService.muteAuth(authCode);
        // A null userId is the only failure signal this method checks. Any non-null id, even an
        // empty one, is returned as success.
        if (null != userId) {
            return ResponseJson.ok(userId);
        }
        return ResponseJson.badReqeuset("用户静默授权失败");
    }


}
