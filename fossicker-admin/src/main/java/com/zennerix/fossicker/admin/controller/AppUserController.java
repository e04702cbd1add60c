/*
 * Admin endpoints for app users: a paged, filterable list plus two per-user actions, deregistering
 * an account and unbinding its WeChat link, each keyed by the id in an IdParam body. Listing wraps
 * the service result in ResponseJson.ok. The two actions instead return whatever ResponseJson the
 * service itself builds, so their outcome and message are decided there.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.service.AppUserService;
import com.zennerix.fossicker.model.param.AppUserListParam;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.vo.AppUserListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * APP用户信息Controller
 */
@RestController
@RequestMapping("api/admin/app/user")
@Api(tags="1-11 [管理]app用户管理", description="app用户管理")
public class AppUserController {

    /**
     * Field injection; the service is the controller's only collaborator.
     */
    @Autowired
    private AppUserService appUserService;

    /**
     * 获取App用户列表
     * @param param
     * @return
     */
    @GetMapping
    @ApiOperation(value = "1-11-1 获取App用户列表", notes = "根据输入参数获取App用户列表")
    public ResponseJson<PageWarper<AppUserListVO>> list(AppUserListParam param) {
        return ResponseJson.ok(appUserService.list(param));
    }

    /**
     * 注销用户
     * @param param
     * @return
     */
    @PostMapping("disRegister")
    @ApiOperation(value = "1-11-2 注销用户", notes = "根据输入参数注销用户")
    public ResponseJson disRegister(@RequestBody IdParam param){
        // The service's response is returned untouched, so a failure it reports reaches the client
        // in the service's own form rather than through ok.
        return appUserService.disRegister(param.getId());
    }

    /**
     * 解绑微信
     * @param param
     * @return
     */
    @PostMapping("wechat/unbind")
    @ApiOperation(value = "1-11-3 解绑微信", notes = "根据输入参数解绑微信")
    public ResponseJson unbindWechat(@RequestBody IdParam param) {
        return appUserService.unbindWechat(param.getId());
    }
}
