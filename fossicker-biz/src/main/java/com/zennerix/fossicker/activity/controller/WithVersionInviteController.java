/*
 * Exposes one versioned GET endpoint that returns a user's invite information. It takes the
 * required userId query parameter, passes it straight to InviteService and wraps the result in
 * ResponseJson.ok.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.service.invite.InviteService;
import com.zennerix.fossicker.user.facade.dto.InviteInfoDTO;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "2-03 邀请好友相关接口", description = "邀请好友相关接口")
@RequestMapping("/{version}/activity/invite")
public class WithVersionInviteController{

    @Autowired
    private InviteService inviteService;

    @ApiOperation(value="2-03-10 我的邀请码接口", notes = "根据用户id查询邀请码和vip信息")
    @ApiImplicitParam(name="userId", value="用户id", dataType = "long", required = true)
    @GetMapping("/code")
    public ResponseJson<InviteInfoDTO> getCode(@RequestParam("userId") Long userId){
        // The lookup result is wrapped without any check here, so handling of an unknown user id
        // rests with InviteService.
        return ResponseJson.ok(inviteService.getInviteInfoByUserId(userId));
    }
}
