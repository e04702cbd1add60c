/*
 * Handles the clock-in activity under /{version}/activity/clock, with one GET endpoint for reading
 * clock-in state and one POST endpoint for the result callback, both at API version 1. Each
 * validates its bound parameter, delegates to ClockActivityService, and wraps the returned
 * ClockInfoDTO in an ok response. Both endpoints share only the injected service and keep no state
 * of their own.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.ClockInfoDTO;
import com.zennerix.fossicker.activity.model.param.ClockActivityParam;
import com.zennerix.fossicker.activity.model.param.ClockOperateParam;
import com.zennerix.fossicker.activity.service.clock.ClockActivityService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "2-18 打卡领话费相关接口", description = "打卡领话费相关接口")
@RequestMapping("/{version}/activity/clock")
public class ClockForPhoneBillActivityController {

  @Autowired
  private ClockActivityService clockActivityService;

  @ApiOperation(value = "2-18-1 获取打卡信息", notes = "获取打卡信息")
  @GetMapping("clockActivityInfo")
  @ApiVersion(1)
  public ResponseJson<ClockInfoDTO> clockInfo(@Validated ClockActivityParam param) {
    // The query parameters are bound into ClockActivityParam and validated before the service is
    // called, so a failing constraint means getClockInfo never runs.
    return ResponseJson.ok(clockActivityService.getClockInfo(param));
  }

  @ApiOperation(value = "2-18-2 打卡结果回调", notes = "打卡结果回调")
  @PostMapping("clockOperateCallBack")
  @ApiVersion(1)
  public ResponseJson<ClockInfoDTO> clockOperateCallBack(@Validated @RequestBody ClockOperateParam param){
    // The callback body is validated the same way, and the ClockInfoDTO the service returns goes
    // back so the client can refresh its state without a second request.
    return ResponseJson.ok(clockActivityService.clockOperateCallBack(param));
  }

  public ClockForPhoneBillActivityController(ClockActivityService clockActivityService){
    this.clockActivityService = clockActivityService;
  }
}
