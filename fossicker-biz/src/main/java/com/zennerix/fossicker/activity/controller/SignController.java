/*
 * Sign-in endpoints that each pass a user id to SignService: fetch the full sign info, check
 * today's status, fetch today's details, fetch a seven-day view, or sign in and get the updated
 * info in one call. Ids arrive in two ways: a JSON body for the POST and query parameters for the
 * GETs. No handler checks the id before delegating.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.SignAndInfoDTO;
import com.zennerix.fossicker.activity.model.dto.SignDto;
import com.zennerix.fossicker.activity.model.dto.SignTodayDTO;
import com.zennerix.fossicker.activity.model.param.UserIdParam;
import com.zennerix.fossicker.activity.service.sign.SignService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 签到接口
 */
@RestController
@Api(tags = "2-04 签到相关接口", description = "签到相关接口")
@RequestMapping("/activity/sign")
public class SignController {

    /**
     * The only collaborator, final and injected through the constructor.
     */
    private final SignService signService;

    @Autowired
    public SignController(SignService signService) {
        this.signService = signService;
    }

    /**
     * 获取签到信息
     *
     * @param userIdParam 用户id
     * @return 签到信息
     */
    @PostMapping("")
    @ApiOperation(value = "2-04-1 获取签到信息",notes = "获取签到信息")
    public ResponseJson<SignDto> sign(@RequestBody UserIdParam userIdParam) {
        // UserIdParam is read from the JSON body here, whereas the seven-day endpoint binds the
        // same type from the query string.
        return ResponseJson.ok(signService.signInfo(userIdParam.getUserId()));
    }

    /**
     * 今日是否签到
     *
     * @param userId 用户id
     * @return true 今日已签到 false 还没有
     */
    @GetMapping("isSignToday")
    @ApiOperation(value = "2-04-2 今日是否签到",notes = "今日是否签到")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<Boolean> isSignToday(Long userId) {
        // userId binds from a query parameter of the same name; @ApiImplicitParam only documents
        // it as required, so a missing value reaches the service as null.
        return ResponseJson.ok(signService.isSignToday(userId));
    }

    /**
     * 获取当天签到信息
     *
     * @param userId 用户标识
     * @return 当天签到信息
     */
    @GetMapping("/info/today")
    @ApiOperation(value = "2-04-3 获取当天签到信息",notes = "获取当天签到信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<SignTodayDTO> getTodaySignInfo(Long userId) {
        // Same binding as isSignToday; the service's record of today's sign-in for this user is
        // returned unchanged.
        return ResponseJson.ok(signService.getTodaySignInfo(userId));
    }

    /**
     * 获取7天签到信息
     *
     * @param userIdParam 用户id
     * @return 签到信息
     */
    @GetMapping("/getSevenDay")
    @ApiOperation(value = "2-04-5 获取7天签到信息",notes = "获取7天签到信息")
    public ResponseJson<SignDto> getSignSeven(UserIdParam userIdParam) {
        // UserIdParam has no @RequestBody here, so its userId is bound from the query string,
        // though the root POST endpoint reads the same type from the body.
        return ResponseJson.ok(signService.signInfoSeven(userIdParam.getUserId()));
    }

    /**
     * 签到并返回签到信息
     *
     * @param userId 用户id
     */
    @GetMapping("/day")
    @ApiOperation(value = "2-04-6 签到并返回签到信息",notes = "签到并返回签到信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<SignAndInfoDTO> signByDay(Long userId) {
        // Signing in and returning the updated info happen in one service call, so this GET
        // changes state on each request; what a repeat sign-in on the same day does is decided
        // inside signAndInfo.
        return ResponseJson.ok(signService.signAndInfo(userId));
    }

}
