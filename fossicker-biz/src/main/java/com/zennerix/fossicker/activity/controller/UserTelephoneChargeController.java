/*
 * Serves the phone-credit activity over HTTP GET: paging a user's credit entries, redeeming one
 * entry, reading the user's credit summary, and recording rewarded video views. Reads and
 * redemption go to TelephoneChargeService, while video counting and list seeding go to
 * TelephoneChargeFacadeService, and this class keeps no state between calls. Each handler wraps
 * the service result in ResponseJson.ok, and the write endpoints return true whenever the facade
 * call returns without throwing. Handlers under /public are labelled for testing and reuse the
 * same facade methods.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.TelephoneChargeListDTO;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.UseTelephoneChargeDTO;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.UserTelephoneChargeDTO;
import com.zennerix.fossicker.activity.model.param.telephonecharge.TelephoneChargeListParam;
import com.zennerix.fossicker.activity.service.telephonecharge.TelephoneChargeService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The {version} segment is part of every route here, but no handler binds it as a parameter.
 */
@RequestMapping("/{version}/activity/telephoneCharge")
@RestController
@Api(tags = "2-16 用户话费相关接口", description = "用户话费相关接口")
public class UserTelephoneChargeController {

    @Autowired
    private TelephoneChargeService telephoneChargeService;
    /**
     * Receives the write calls that follow a video view or seed a user's list, while the other
     * service answers reads and redemption.
     */
    @Autowired
    private TelephoneChargeFacadeService telephoneChargeFacadeService;

    @GetMapping("/getList")
    @ApiOperation(value = "2-16-1 用户话费列表", notes = "用户话费列表", nickname = "张三")
    @ApiVersion(1)
    public ResponseJson<PageWarper<TelephoneChargeListDTO>> getList(TelephoneChargeListParam telephoneChargeListParam) {
        return ResponseJson.ok(telephoneChargeService.getList(telephoneChargeListParam));
    }

    @GetMapping("/useTelephoneCharge")
    @ApiOperation(value = "2-16-2 用户点击使用话费", notes = "用户点击使用话费", nickname = "张三")
    @ApiVersion(1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true),
            @ApiImplicitParam(name = "id", value = "话费列表id", required = true)
    })
    public ResponseJson<UseTelephoneChargeDTO> useTelephoneCharge(@RequestParam("userId") Long userId, @RequestParam("id") Long id) {
        return ResponseJson.ok(telephoneChargeService.useTelephoneCharge(userId, id));
    }

    @GetMapping("/getUserTelephoneChargeInfo")
    @ApiOperation(value = "2-16-3 获取用户话费", notes = "获取用户话费", nickname = "张三")
    @ApiVersion(1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<UserTelephoneChargeDTO> getUserTelephoneChargeInfo(@RequestParam("userId") Long userId) {
        return ResponseJson.ok(telephoneChargeService.getUserTelephoneChargeInfo(userId));
    }

    @GetMapping("/addUserSeeVideoNum")
    @ApiOperation(value = "2-16-4 回调增加用户看视频次数", notes = "回调增加用户看视频次数", nickname = "张三")
    @ApiVersion(1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<Boolean> addUserSeeVideoNum(@RequestParam("userId") Long userId) {
        // Makes the same seeVideoGainCost call as /public/addUserSeeVideoNum, so both routes have
        // one effect. An exception from the facade propagates rather than producing false.
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        return ResponseJson.ok(true);
    }

    @GetMapping("/public/addUserSeeVideoDayNum")
    @ApiOperation(value = "2-16-5 增加用户看视频天数（测试使用）", notes = "增加用户看视频天数（测试使用）", nickname = "张三")
    @ApiVersion(1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<Boolean> addUserSeeVideoDayNum(@RequestParam("userId") Long userId) {
        // This is the only route here that reaches addUserSeeVideoDayNum. The video-count routes
        // call seeVideoGainCost instead.
        telephoneChargeFacadeService.addUserSeeVideoDayNum(userId);
        return ResponseJson.ok(true);
    }

    @GetMapping("/public/addUserSeeVideoNum")
    @ApiOperation(value = "2-16-6 增加用户看视频次数（测试使用）", notes = "增加用户看视频次数（测试使用）", nickname = "张三")
    @ApiVersion(1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<Boolean> publicAddUserSeeVideoNum(@RequestParam("userId") Long userId) {
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        return ResponseJson.ok(true);
    }

    @GetMapping("/public/addTelephoneChargeList")
    @ApiOperation(value = "2-16-7 增加用户话费列表（测试使用）", notes = "增加用户话费列表（测试使用）", nickname = "张三")
    @ApiVersion(1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    public ResponseJson<Boolean> addTelephoneChargeList(@RequestParam("userId") Long userId) {
        // The second argument is fixed at byte 2 rather than read from the request, so every call
        // through this route passes that same value along with the userId.
        telephoneChargeFacadeService.addTelephoneChargeList(userId, (byte) 2);
        return ResponseJson.ok(true);
    }
}
