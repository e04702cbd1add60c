/*
 * Sends login and bind-phone verification codes through SmsSendService. Two handlers share the
 * path login/{phone} and Spring picks between them by the request Content-Type. JSON bodies bind
 * directly, while octet-stream bodies are read as text and parsed with fastjson. Both then
 * overwrite the IP, phone and template before sending, so any such values in the body are ignored.
 */
package com.zennerix.fossicker.message.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.SendSmsCodeParam;
import com.zennerix.fossicker.message.sms.SmsSendService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.util.WebUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短消息相关接口
 */
@Api(tags = "8-01 短消息相关接口", description = "发送短信相关接口")
@RestController
@RequestMapping("message/sms")
public class SmsController {
    private static final Logger log = LoggerFactory.getLogger(SmsController.class);

    private final SmsSendService smsSendService;

    @Autowired
    public SmsController(SmsSendService smsSendService) {
        this.smsSendService = smsSendService;
    }

    /**
     * 发送登录验证短信
     */
    @ApiOperation("8-01-1 发送登录验证短信")
    @RequestMapping(value = "login/{phone}", method = RequestMethod.POST, consumes = "application" +
            "/json;charset=UTF-8")
    public ResponseJson<Boolean> sendLoginSms(@PathVariable String phone, @RequestBody SendSmsCodeParam param,
                                              HttpServletRequest request) {
        // The client IP, the path phone and the LOGIN template replace whatever the body held, so
        // a caller cannot pick another phone or template through the body.
        param.setIpAddr(WebUtils.getIpAddr(request));
        param.setPhone(phone);
        param.setSmsTemp(SmsTempEnum.LOGIN);
        return ResponseJson.build(smsSendService.sendSmsCode(param));
    }

    /**
     * 发送登录验证短信，兼容android以octet-stream提交的请求体
     */
    @ApiOperation("8-01-3 发送登录验证短信 android兼容")
    @RequestMapping(value = "login/{phone}", method = RequestMethod.POST, consumes = "application/octet-stream")
    public ResponseJson<Boolean> sendLoginSmsByAndroid(@PathVariable String phone, HttpServletRequest request) {
        // Declared outside the try so the parsed value is usable after the catch, which returns
        // early on any failure.
        SendSmsCodeParam param;
        try {
            // Any failure here lands in the catch and returns a bad request without sending:
            // reading the body, malformed JSON, or a parse result of null.
            String req = WebUtils.getRequestBodyContent(request);
            // 空请求体解析为null，按解析失败处理
            param = Objects.requireNonNull(JSON.parseObject(req, SendSmsCodeParam.class));
            // The guard skips building the log message, including the raw body, unless debug
            // logging is on.
            if (log.isDebugEnabled()) {
                log.debug("android 请求短信验证码登录兼容接口,手机号:[{}],参数为:[{}]", phone, req);
            }
        } catch (Exception e) {
            log.error("解析android 请求短信验证码参数失败", e);
            return ResponseJson.badReqeuset();
        }

        // This applies the same overrides as the JSON handler, only after a successful parse.
        param.setIpAddr(WebUtils.getIpAddr(request));
        param.setPhone(phone);
        param.setSmsTemp(SmsTempEnum.LOGIN);
        return ResponseJson.build(smsSendService.sendSmsCode(param));
    }


    /**
     * 绑定手机的验证码
     */
    @ApiOperation("8-01-2 绑定手机验证码 （已废弃）")
    @PostMapping("bind/{phone}")
    public ResponseJson<Boolean> bindPhone(@PathVariable String phone, HttpServletRequest request) {
        // Uses the two-argument sendSmsCode overload with the BIND template, so unlike the login
        // handlers no IP or device id reaches the service.
        return ResponseJson.build(smsSendService.sendSmsCode(phone, SmsTempEnum.BIND));
    }


}
