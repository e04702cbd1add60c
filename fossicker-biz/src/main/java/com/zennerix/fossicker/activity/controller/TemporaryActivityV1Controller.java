/*
 * Offers a versioned login-reward endpoint under {version}/activity/temporary, meant to be called
 * after the user watches the reward video. The service's Message result becomes either a true
 * response or a bad-request response. The {version} path segment is matched by the mapping but
 * never read by the handler.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.param.UserIdParam;
import com.zennerix.fossicker.activity.service.TemporaryActivityService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 临时活动相关接口
 *
 */
@RestController
@Api(tags = "2-13 临时活动相关接口 带版本",description = "临时活动相关接口")
@RequestMapping("{version}/activity/temporary")
public class TemporaryActivityV1Controller {

    private static final Logger log = LoggerFactory.getLogger(TemporaryActivityV1Controller.class);
    @Autowired
    private TemporaryActivityService temporaryActivityService;


    @PostMapping("login/reward")
    @ApiOperation(value = "2-13-1 登录奖励",notes = "用户登录之后，弹出奖励弹窗看完视频之后调用")
    public ResponseJson<Boolean> loginReward(@RequestBody UserIdParam param) {
        // The service answers with a Message rather than the reward itself, so the outcome depends
        // only on isSuccess.
        Message message = temporaryActivityService.loginReward(param);
        if (message.isSuccess()) {
            return ResponseJson.ok(Boolean.TRUE);
        } else {
            // A failure is sent as a bad-request envelope carrying the Message's last message,
            // instead of ok(false).
            return ResponseJson.badReqeuset(message.getLastMessage());
        }
    }



}
