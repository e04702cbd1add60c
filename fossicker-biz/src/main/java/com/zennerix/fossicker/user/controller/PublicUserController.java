/*
 * Serves user endpoints under user/public for callers outside the app. They cover WeChat code
 * lookup, SMS registration from an invitation, WeChat pre-registration, and public lookups of an
 * account brief, a user by phone number and a phone number by user id. Most handlers pass a single
 * query or body value to PublicUserService and wrap its result in ResponseJson.ok. Registration
 * instead reuses LoginService.doLogin with the account marked as not activated.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.service.LoginService;
import com.zennerix.fossicker.service.PublicUserService;
import com.zennerix.fossicker.user.model.dto.PreRegUserDto;
import com.zennerix.fossicker.user.model.dto.UserLoginDetailDto;
import com.zennerix.fossicker.user.model.dto.UserSearchDTO;
import com.zennerix.fossicker.user.model.dto.WechatAuthDto;
import com.zennerix.fossicker.user.model.param.PreWechatRegisterParam;
import com.zennerix.fossicker.user.model.param.SmsLoginParam;
import com.zennerix.fossicker.user.model.vo.AccountPublicBriefVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 站外的相关用户接口
 * </p>
 *
 */
@Api(tags = "9-05 站外的用户相关接口", description = "站外的用户相关接口")
@RestController
@RequestMapping("user/public")
public class PublicUserController {

    private final PublicUserService publicUserService;
    private final LoginService loginService;

    @Autowired
    public PublicUserController(PublicUserService publicUserService,
                                LoginService loginService) {
        this.publicUserService = publicUserService;
        this.loginService = loginService;
    }

    @GetMapping("info/wechat")
    @ApiOperation(value = "9-05-1 根据code，获取用户信息", notes = "根据前端授权获取到的code，获取用户信息")
    public ResponseJson<WechatAuthDto> getUserInfo(@RequestParam String code) {
        return ResponseJson.ok(this.publicUserService.getUserInfo(code));
    }

    @PostMapping(value = "register/sms")
    @ApiOperation(value = "9-05-2 站外邀请注册", notes = "App用户分享，邀请注册")
    public ResponseJson<UserLoginDetailDto> register(@RequestBody SmsLoginParam param, HttpServletRequest request) {
        // The IP is set before doLogin because the service receives only the param.
        param.setCurrentRequestIp(WebUtils.getIpAddr(request));
        // 以不激活模式登录
        param.setUnActivity(Boolean.TRUE);
        Message message = loginService.doLogin(param);
        if (message.isSuccess()) {
            // Reads ud from the raw param map and casts it, so the stored value must be a
            // UserLoginDetailDto or a ClassCastException is thrown.
            return ResponseJson.ok((UserLoginDetailDto) message.getParamMap().get("ud"));
        }
        // Every unsuccessful Message ends here, including one carrying a login exec code, which
        // LoginController would instead answer with ok and a loginCode.
        return ResponseJson.badReqeuset(message.getLastMessage());
    }

    @ApiOperation(value = "9-05-3 站外微信前置注册", notes = "记录微信注册信息，在用户登录APP时继承邀请关系")
    @PostMapping("pre/wechat/register")
    public ResponseJson<PreRegUserDto> preWechatRegister(@RequestBody PreWechatRegisterParam param) {
        return ResponseJson.ok(publicUserService.createPreRegUser(param));
    }

    @ApiOperation(value = "9-05-4 站外获取用户账户简略信息", notes = "未登录用户获取账户简略信息")
    @GetMapping("account/brief")
    public ResponseJson<AccountPublicBriefVO> accountBrief(@RequestParam Long userId){
        // userId is a required query parameter, so Spring rejects the request before this runs if
        // it is missing or not a Long.
        return ResponseJson.ok(publicUserService.accountBrief(userId));
    }

    @ApiOperation(value = "9-05-5 根据手机号码", notes = "未登录用户获取账户简略信息")
    @ApiImplicitParam(name = "phoneNum", value = "手机号码")
    @GetMapping("search")
    public ResponseJson<UserSearchDTO> getUserByPhone(@RequestParam String phoneNum){
        return ResponseJson.ok(publicUserService.getSearchUserInfo(phoneNum));
    }

    @ApiOperation(value = "9-05-6 根据用户id获取手机号码", notes = "根据用户id获取手机号码")
    @ApiImplicitParam(name = "userId", value = "用户id")
    @GetMapping("phone")
    public ResponseJson<String> getUserByPhone(@RequestParam Long userId){
        return ResponseJson.ok(publicUserService.getPhoneNo(userId));
    }
}
