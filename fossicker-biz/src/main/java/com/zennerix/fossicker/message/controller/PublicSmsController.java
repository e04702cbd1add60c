/*
 * Exposes a GET endpoint under message/public/sms that sends a login or registration verification
 * code to a phone number for callers that have no device id. When the public SMS switch is
 * explicitly false it reports success without sending. Otherwise it builds a SendSmsCodeParam from
 * the path phone, the client IP and the LOGIN template, and wraps SmsSendService's result.
 */
package com.zennerix.fossicker.message.controller;

import com.zennerix.fossicker.message.config.MessageProperties;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.SendSmsCodeParam;
import com.zennerix.fossicker.message.sms.SmsSendService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.util.WebUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 站外短消息相关接口
 *
 **/
@Api(tags = "8-02 站外短消息相关接口", description = "站外短消息相关接口")
@RestController
@RequestMapping("message/public/sms")
public class PublicSmsController {

    @Autowired
    private SmsSendService smsSendService;
    @Autowired
    private MessageProperties messageProperties;

    /**
     * 发送登录验证短信
     *
     */
    @ApiOperation("8-02-1 站外发送登录/注册验证短信")
    @GetMapping("login/{phone}")
    public ResponseJson<Boolean> sendLoginSms(@PathVariable String phone, HttpServletRequest request) {
        // 短信开关关闭时直接返回成功，不发送短信
        if (Objects.equals(messageProperties.getPublicSmsCodeSwitch(), Boolean.FALSE)) {
            // Only an explicit FALSE skips sending, because Objects.equals(null, FALSE) is false
            // and a null switch falls through to the send. The caller gets the same true either
            // way.
            return ResponseJson.ok(Boolean.TRUE);
        }
        SendSmsCodeParam param = SendSmsCodeParam.builder().phone(phone).ipAddr(WebUtils.getIpAddr(request))
                .smsTemp(SmsTempEnum.LOGIN).build();
        // 站外请求没有设备id，设置为0
        param.setDevcId("0");
        // ResponseJson.build wraps whatever sendSmsCode returns, so the response reflects the
        // actual send outcome.
        return ResponseJson.build(smsSendService.sendSmsCode(param));
    }

}
