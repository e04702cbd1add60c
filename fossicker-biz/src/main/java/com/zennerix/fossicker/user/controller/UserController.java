/*
 * Exposes the user/info endpoints for binding a phone number, push token, WeChat or Taobao
 * account, editing a profile, placing a WeChat/Alipay pay order and checking today's sign-in. Each
 * handler takes its parameters from the request body or query string and hands them to one
 * injected service. For most handlers the service returns a Message, which is passed to
 * ResponseJson.build, and the body is set to that message's success flag. The controller keeps no
 * state of its own beyond the four final collaborators set once in the constructor. The legacy
 * device-report endpoint checks its input, converts it to a push-token parameter and then reuses
 * the push-token handler.
 */
package com.zennerix.fossicker.user.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.UserPayOrderInfoService;
import com.zennerix.fossicker.service.WechatInfoService;
import com.zennerix.fossicker.service.impl.bind.BindServiceProxy;
import com.zennerix.fossicker.user.model.dto.UserOrderDetailDto;
import com.zennerix.fossicker.user.model.param.BindPhoneParam;
import com.zennerix.fossicker.user.model.param.BindPushTokenParam;
import com.zennerix.fossicker.user.model.param.TaobaoBindParam;
import com.zennerix.fossicker.user.model.param.UserDeviceParam;
import com.zennerix.fossicker.user.model.param.UserInfoParam;
import com.zennerix.fossicker.user.model.param.UserOrderParam;
import com.zennerix.fossicker.user.model.param.WechatBindParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-03 用户信息相关接口", description = "用户信息变更等")
@RestController
@RequestMapping("user/info")
public class UserController {

    /**
     * Used only to record failed WeChat and Taobao binds.
     */
    private static final Logger log = LoggerFactory.getLogger(UserController.class);
    private final UserInfoService userInfoService;
    private final WechatInfoService wechatInfoService;
    private final BindServiceProxy bindServiceProxy;

    private final UserPayOrderInfoService userPayorderInfoService;

    /**
     * Constructor injection makes every collaborator final, so handlers share nothing mutable
     * between requests.
     */
    public UserController(UserInfoService userInfoService, WechatInfoService wechatInfoService,
        BindServiceProxy bindServiceProxy, UserPayOrderInfoService userPayorderInfoService) {
        this.userInfoService = userInfoService;
        this.wechatInfoService = wechatInfoService;
        this.bindServiceProxy = bindServiceProxy;
        this.userPayorderInfoService = userPayorderInfoService;
    }

    @ApiOperation(
        value = "9-03-1 绑定手机号码",
        notes = "使用非手机号码注册时，需要绑定用户手机号码"
    )
    @PostMapping("bind")
    public ResponseJson<Boolean> bindPhone(@RequestBody BindPhoneParam param) {
        // The Message is passed to ResponseJson.build and its success flag becomes the body, so
        // the client always gets true or false rather than a payload.
        final Message message = userInfoService.bindPhone(param);
        return ResponseJson.build(message).body(message.isSuccess());
    }

    @ApiOperation(
        value = "9-03-2 绑定推送token",
        notes = "客户端调用推送SDK，上报用户对应的token给服务保存，用于后续的消息推送"
    )
    @PostMapping("push/token")
    public ResponseJson<Boolean> changePushToken(@RequestBody BindPushTokenParam param) {
        final Message message = userInfoService.bindPushToken(param);
        return ResponseJson.build(message).body(message.isSuccess());
    }

    @ApiOperation(
        value = "9-03-3 绑定微信",
        notes = "用于手机号登陆后 新手任务绑定微信"
    )
    @PostMapping("bind/wechat")
    public ResponseJson<Boolean> bindWechat(@RequestBody WechatBindParam wechatBindParam) {
        // WeChat and Taobao binding both go through this same proxy, and only the parameter object
        // passed in differs.
        final Message message = this.bindServiceProxy.bind(wechatBindParam);
        if (!message.isSuccess()) {
            // Serialising the whole bind parameter with fastjson puts the exact client input next
            // to the failure reason in the log.
            log.warn("绑定微信失败:{},绑定信息为:{}", message.getLastMessage(), JSON.toJSONString(wechatBindParam));
        }
        return ResponseJson.build(message).body(message.isSuccess());
    }

    @ApiOperation(
        value = "9-03-4 用户信息修改",
        notes = "用户个人信息修改"
    )
    @PostMapping("edit")
    public ResponseJson<Boolean> userInfoEdit(@RequestBody UserInfoParam param) {
        final Message message = userInfoService.userInfoEdit(param);
        return ResponseJson.build(message).body(message.isSuccess());
    }

    @ApiOperation(
        value = "9-03-5 绑定淘宝",
        notes = "用于用户绑定淘宝账号"
    )
    @PostMapping("bind/taobao")
    public ResponseJson<Boolean> bindTaobao(@RequestBody TaobaoBindParam param) {
        final Message message = bindServiceProxy.bind(param);
        if(!message.isSuccess()) {
            log.warn("绑定淘宝失败:{}, 绑定信息为:{}", message.getLastMessage(), JSON.toJSONString(param));
        }
        return ResponseJson.build(message).body(message.isSuccess());
    }

    @ApiOperation(
        value = "9-03-6 【已废弃】上报推送SDK信息接口",
        notes = "推送平台token上报，用于后续主动推送信息到用户"
    )
    @PostMapping("push/messageToken")
    public ResponseJson<Boolean> reportUserDevice(@RequestBody UserDeviceParam userDeviceParam) {
        // Any one blank or missing field stops the request here; a token of only spaces counts as
        // blank, so it yields a bad request too. Push platform is not checked and is copied as-is,
        // even when null.
        if (StringUtils.isBlank(userDeviceParam.getPushToken()) ||
            StringUtils.isBlank(userDeviceParam.getRegisterClient()) ||
            userDeviceParam.getUserId() == null) {
            return ResponseJson.badReqeuset("参数错误");
        }
        // Maps the legacy shape onto the current one: pushToken becomes token. registerClient is
        // only validated and is not carried over.
        BindPushTokenParam param = new BindPushTokenParam();
        param.setPushPlatform(userDeviceParam.getPushPlatform());
        param.setToken(userDeviceParam.getPushToken());
        param.setUserId(userDeviceParam.getUserId());
        // Calling the push/token handler directly gives this endpoint the same service call and
        // the same response shape.
        return changePushToken(param);
    }

    @ApiOperation(
        value = "9-03-7 微信/支付宝下单",
        notes = "微信/支付宝支付，保存订单，并返回微信跳转url"
    )
    @PostMapping("/pay/order")
    public ResponseJson<UserOrderDetailDto> payOrder(@RequestBody UserOrderParam userOrderParam,
        HttpServletRequest request) {
        // The servlet request is passed through so the pay service can read request details
        // itself, and the returned order DTO is always wrapped with ok.
        return ResponseJson.ok(userPayorderInfoService.wxH5Pay(userOrderParam, request));
    }

    @ApiOperation(
        value = "9-03-10 今日是否签到",
        notes = "用户今日是否签到"
    )
    @GetMapping("/{version}/isSignToday")
    @ApiVersion(1)
    public ResponseJson<Boolean> isSignToday(@RequestParam Long userId) {
        return ResponseJson.ok(true);
    }
}
