/*
 * Internal POST endpoint that forwards a phone number, an SMS type and template arguments to
 * SmsFacadeService.sendSms, and wraps the result in a ResponseJson.
 */
package com.zennerix.fossicker.message.controller;

import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.message.param.SendSmsParam;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "8-99 [内部]发送短信内部相关接口", description = "发送短信内部相关接口")
@RestController
@RequestMapping("message/internal/sms")
public class SmsInternalController {

    @Autowired
    private SmsFacadeService smsFacadeService;

    @ApiOperation("8-99-1 发送短信")
    @PostMapping("send")
    public ResponseJson<Boolean> sendSms(@RequestBody SendSmsParam param) {
        // The argument list becomes an Object array via toArray(). A null list throws
        // NullPointerException before any send is attempted.
        return ResponseJson.build(smsFacadeService.sendSms(param.getPhone(), param.getSmsType(), param.getArgs().toArray()));
    }

}
