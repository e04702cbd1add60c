/*
 * Records that a user has viewed a pushed message. The single POST endpoint passes the user id and
 * message id from the JSON body to PushMessageUserService.updateMessageChecked and then answers
 * true.
 */
package com.zennerix.fossicker.message.controller;

import com.zennerix.fossicker.message.param.PushMessageCheckedParam;
import com.zennerix.fossicker.message.service.PushMessageUserService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 消息推送相关接口
 */
@Api(tags = "8-04 推送相关接口", description = "推送消息后的相关回调操作")
@RestController
@RequestMapping("message/pushMessage")
public class PushMessageController {

    /**
     * Constructor-injected and final, so the service is set once when the controller is built.
     */
    private final PushMessageUserService pushMessageUserService;

    @Autowired
    public PushMessageController(PushMessageUserService pushMessageUserService) {
        this.pushMessageUserService = pushMessageUserService;
    }

    /**
     * @param param 消息参数
     * @Description 更新用户查看消息后的查看状态
     */
    @ApiOperation(value = "8-04-1 更新用户查阅消息后的状态", notes = "用户查看推送消息后反馈查看结果")
    @PostMapping("checked")
    public ResponseJson<Boolean> updateById(@RequestBody PushMessageCheckedParam param) {
        // Both ids are passed exactly as the client sent them, with no checks here.
        pushMessageUserService.updateMessageChecked(param.getUserId(), param.getMessageId());
        // The response is true whenever the update call returns without throwing; no result from
        // it is inspected.
        return ResponseJson.ok(true);
    }

}
