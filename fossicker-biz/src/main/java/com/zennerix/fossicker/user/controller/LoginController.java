/*
 * Handles user sign-in and sign-out under /user/login. The WeChat, SMS, WeChat mobile-binding,
 * one-key and WeChat one-key binding endpoints take different parameter types that share
 * BaseLoginParam. Each one routes through execLogin, which stamps the caller's IP and calls
 * LoginService.doLogin. execLogin turns the returned Message into one of three responses: the
 * login detail on success, a detail holding only a login code when the service asks for a further
 * step, or a bad request with the service's last message. Logout bypasses execLogin and returns
 * the service's Boolean directly.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.enums.LoginExecCodeEnum;
import com.zennerix.fossicker.service.LoginService;
import com.zennerix.fossicker.user.model.dto.UserLoginDetailDto;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.ChuangLanLoginParam;
import com.zennerix.fossicker.user.model.param.LogoutParam;
import com.zennerix.fossicker.user.model.param.SmsLoginParam;
import com.zennerix.fossicker.user.model.param.WechatBindMobileLoginParam;
import com.zennerix.fossicker.user.model.param.WechatBindOneKeyLoginParam;
import com.zennerix.fossicker.user.model.param.WechatLoginParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户登录相关接口
 * </p>
 */
@Api(tags = "9-01 用户登录相关接口", description = "用户登录、登出相关接口，提供多种登录方式")
@RestController
@RequestMapping("/user/login")
public class LoginController {

    private static final Logger log = LoggerFactory.getLogger(LoginController.class);
    private final LoginService loginService;

    @Autowired
    public LoginController(LoginService loginService) {
        this.loginService = loginService;
    }


    @ApiOperation(value = "9-01-1 微信登录", notes = "微信授权成功后反馈oid、uid进行登录，如果返回400则说明登录失败，具体失败原因见errorMsg")
    @ApiImplicitParam
    @PostMapping(value = "wechat")
    public ResponseJson<UserLoginDetailDto> wechat(@RequestBody WechatLoginParam param, HttpServletRequest request) {
        return execLogin(param, request);
    }

    /**
     * Shared by every login endpoint, so they differ only in the parameter subtype. The IP is set
     * on param before doLogin so that the service receives it along with the credentials.
     */
    private ResponseJson<UserLoginDetailDto> execLogin(BaseLoginParam param, HttpServletRequest request) {
        param.setCurrentRequestIp(WebUtils.getIpAddr(request));
        Message message = loginService.doLogin(param);
        // 如果登录成功，则返回登录信息
        if (message.isSuccess()) {
            return ResponseJson.ok(message.getParam("ud"));
        } else if (null != message.getParam("LOGIN_EXEC_CODE_KEY")) {
            // 如果需要进行绑定手机号码，则返回对应的code
            LoginExecCodeEnum loginExecCodeEnum = (LoginExecCodeEnum) message.getParam("LOGIN_EXEC_CODE_KEY");
            // This branch answers with ok even though the login did not succeed, so clients must
            // read loginCode to tell a finished login from one that needs a next step. The builder
            // sets nothing else, and the cast requires the stored value to be a LoginExecCodeEnum.
            return ResponseJson.ok(UserLoginDetailDto.builder().loginCode(loginExecCodeEnum.getResponseCode()).build());
        }
        // Only failures without a login exec code reach this point; the message is logged at info
        // level and returned as a bad request.
        log.info("登录失败，错误消息：{}", message.getLastMessage());
        return ResponseJson.badReqeuset(message.getLastMessage());
    }


    @ApiOperation(value = "9-01-2 短信登录", notes = "通过手机号码、短信验证码进行登录，如果返回400则说明登录失败，具体失败原因见errorMsg")
    @PostMapping("sms")
    public ResponseJson<UserLoginDetailDto> sms(@RequestBody SmsLoginParam param, HttpServletRequest request) {
        return execLogin(param, request);
    }


    @ApiOperation(value = "9-01-3 注销登录", notes = "注销登录，清除登录状态")
    @ApiImplicitParam
    @PostMapping("logout")
    public ResponseJson<Boolean> logout(@RequestBody LogoutParam param) {
        return ResponseJson.ok(loginService.logout(param));
    }


    @ApiOperation(value = "9-01-4 微信绑定手机号登录", notes = "微信登录（9-01-1）返回10001后，绑定手机号登录的接口")
    @PostMapping("wechat/bind/mobile")
    public ResponseJson<UserLoginDetailDto> wechatBindMobile(@RequestBody WechatBindMobileLoginParam param, HttpServletRequest request) {
        return execLogin(param, request);
    }

    @ApiOperation(value = "9-01-5 创蓝闪验一键登录", notes = "通过SDK调用成功后将参数提交给服务端，登录成功后返回登录结果")
    @PostMapping("onekey")
    public ResponseJson<UserLoginDetailDto> oneKeyLogin(@RequestBody ChuangLanLoginParam param, HttpServletRequest request) {
        return execLogin(param, request);
    }

    /**
     * Reuses the oneKeyLogin name with a different parameter type; Spring tells the two apart by
     * path, wechat/bind/onekey versus onekey.
     */
    @ApiOperation(value = "9-01-6 微信授权后进行一键绑定", notes = "如果返回10001，则需要调用9-1-4进行手机验证码绑定")
    @PostMapping("wechat/bind/onekey")
    public ResponseJson<UserLoginDetailDto> oneKeyLogin(@RequestBody WechatBindOneKeyLoginParam param, HttpServletRequest request) {
        return execLogin(param, request);
    }

}
