/*
 * Two endpoints for the new-user gold reward: one asks the welfare service whether gold was
 * already given to a user, the other asks it to give the reward after a video is watched. Both
 * take userId as a query parameter and delegate to the field-injected service. Only the send
 * endpoint turns a service Message into a response, mapping success to true.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.service.welfare.NewUserWelfareService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 新用户送福利接口
 */
@Api(tags = "2-19 新用户送福利接口")
@RestController
@RequestMapping("/{version}/activity/newbie/welfare")
public class NewUserWelfareController {

    private static final Logger log = LoggerFactory.getLogger(NewUserWelfareController.class);

    /**
     * Field injection, unlike the constructor injection in the other controllers here, so the
     * field is set only after Spring builds the bean.
     */
    @Autowired
    private NewUserWelfareService newUserWelfareService;

    @ApiOperation(value = "2-19-01 是否发放过金币", notes = "根据用户id获取是否发放过金币")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
    @GetMapping("/isSendGold")
    @ApiVersion(1)
    public ResponseJson<Boolean> isSendGold(@RequestParam("userId") Long userId) {
        // @RequestParam defaults to required, so Spring rejects a request without userId before
        // this runs; the service's answer is returned as is.
        return ResponseJson.ok(newUserWelfareService.isSendGold(userId));
    }


    /**
     * 新用户送金币
     *
     * @param userId 用户id
     * @return 返回是否发放成功，true成功，否则失败
     */
    @ApiOperation(value = "2-19-02 新用户看完视频送金币", notes = "新用户看完视频送金币")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
    @GetMapping("/sendGold")
    @ApiVersion(1)
    public ResponseJson<Boolean> sendGold(@RequestParam("userId") Long userId) {
        Message message = newUserWelfareService.sendGold(userId);
        // Success maps to a plain true; the Message's own content is not returned in that case.
        if (message.isSuccess()) {
            return ResponseJson.ok(Boolean.TRUE);
        }
        // On failure the Message goes to ResponseJson.build, so the caller gets whatever that
        // builds from it; this method never returns ok(false) itself.
        return ResponseJson.build(message);
    }

}
