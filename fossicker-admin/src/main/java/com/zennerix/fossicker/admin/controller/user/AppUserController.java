/*
 * Admin endpoints under api/admin/app/user for app users: a paged list, account deregistration and
 * WeChat unbinding, each passing straight to AppUserService. The two POST operations read only the
 * id from an IdParam body, and the service's ResponseJson is returned as is.
 */
package com.zennerix.fossicker.admin.controller.user;

import com.zennerix.fossicker.admin.user.AppUserService;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.user.AppUserListParam;
import com.zennerix.fossicker.model.vo.user.AppUserListVO;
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
 * @description: app用户接口
 **/
@RestController
@RequestMapping(value = "api/admin/app/user")
@Api(tags = "1-11 [管理]app用户管理",description = "app用户管理")
public class AppUserController {

    @Autowired
    private AppUserService appUserService;

    @GetMapping
    @ApiOperation(value = "1-11-1 获取App用户列表", notes = "根据输入参数获取App用户列表")
    public ResponseJson<PageWarper<AppUserListVO>> list(AppUserListParam param) {
        // Filters in AppUserListParam are bound from query parameters, and the service's page is
        // wrapped in an OK response.
        return ResponseJson.ok(appUserService.list(param));
    }

    @PostMapping("disRegister")
    @ApiOperation(value = "1-11-2 注销用户", notes = "根据输入参数注销用户")
    public ResponseJson disRegister(@RequestBody IdParam param) {
        // Whether deregistration succeeds, and the message returned, are decided entirely by the
        // service.
        return appUserService.disRegister(param.getId());
    }

    @PostMapping("wechat/unbind")
    @ApiOperation(value = "1-11-3 解绑微信", notes = "根据输入参数解绑微信")
    public ResponseJson unbindWechat(@RequestBody IdParam param) {
        return appUserService.unbindWechat(param.getId());
    }
}
