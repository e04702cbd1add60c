/*
 * Serves the Unicom card activity endpoints under {version}/activity/unicom, each tagged
 * @ApiVersion(1). These collect a user's details, list matching phone numbers page by page, and
 * send a verification code. Each handler delegates to UnicomService. The collect endpoint first
 * checks its body with bean validation, and a validation failure comes back inside an ok envelope
 * as an unsuccessful Message.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.param.UnicomMatchPhoneParam;
import com.zennerix.fossicker.activity.model.param.UnicomParam;
import com.zennerix.fossicker.activity.service.unicom.UnicomService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.Errors;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "2-15 联通大王卡活动接口", description = "联通大王卡活动接口")
@RestController
@RequestMapping("{version}/activity/unicom")
public class UnicomController {


    @Autowired
    private UnicomService unicomService;

    @PostMapping("/collect")
    @ApiOperation(value = "2-15-1 采集联通大王卡活动用户信息", notes = "采集联通大王卡活动用户信息")
    @ApiVersion(1)
    public ResponseJson<Message> collectUnicomUserInfo(@Valid @RequestBody UnicomParam unicomParam, Errors errors) {
        if (errors.hasErrors()) {
            // Only the first error's default message is returned, with success set to false inside
            // an ok envelope, and the service is not called.
            return ResponseJson.ok(Message.build().setSuccess(false).setMessage(errors.getAllErrors().get(0).getDefaultMessage()));
        }
        return ResponseJson.ok(unicomService.saveUnicomUserInfo(unicomParam));
    }

    @GetMapping("/phoneMatchList")
    @ApiOperation(value = "2-15-2 模糊匹配后的号码列表", notes = "模糊匹配后的号码列表")
    @ApiVersion(1)
    public ResponseJson<PageWarper<String>> phoneNumbMatch(UnicomMatchPhoneParam unicomMatchPhoneParam) {
        // UnicomMatchPhoneParam is bound from query parameters, and the service returns one page
        // of matched numbers wrapped in PageWarper.
        return ResponseJson.ok(unicomService.getPhoneList(unicomMatchPhoneParam));
    }


    @GetMapping("/sendMsg")
    @ApiOperation(value = "2-15-3 获取验证码", notes = "获取验证码")
    @ApiImplicitParam(name = "phonNumb", value = "手机号", required = true)
    @ApiVersion(1)
    public ResponseJson<Message> sendMsg(String phonNumb, HttpServletRequest request) {
        // phonNumb is bound from the query parameter of that exact name, and the raw servlet
        // request is handed to the service along with it.
        return ResponseJson.ok(unicomService.sendMsg(phonNumb, request));
    }

}
