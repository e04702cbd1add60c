/*
 * Delivers advert strategy configuration under /{version}/activity/advert, and both endpoints are
 * registered for API version 1. Each binds query parameters into a param object, calls
 * AdvertStrategyService, and returns its result wrapped in an ok response. The injected service is
 * the only state, and this class adds no checks of its own beyond validating the scene parameter.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.AdvertSceneDTO;
import com.zennerix.fossicker.activity.model.dto.AdvertStrategyDTO;
import com.zennerix.fossicker.activity.model.param.AdvertSceneParam;
import com.zennerix.fossicker.activity.service.advert.AdvertStrategyService;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 广告策略相关接口
 **/

@RestController
@RequestMapping("/{version}/activity/advert")
@Api(tags = "2-09 广告策略下发相关接口", description = "广告策略下发相关接口")
public class AdvertStrategyController {

  private final AdvertStrategyService advertStrategyService;

  /**
   * Constructor injection keeps the service reference final.
   */
  @Autowired
  public AdvertStrategyController(AdvertStrategyService advertStrategyService) {
    this.advertStrategyService = advertStrategyService;
  }

  @GetMapping("/strategy")
  @ApiOperation(value = "[v1]2-09-1 广告策略下发", notes = "广告策略下发")
  @ApiVersion(1)
  public ResponseJson<List<AdvertStrategyDTO>> getAdvertStrategy(BasicParam basicParam) {
    // BasicParam is bound from query parameters and passed through unchanged, so all filtering of
    // strategies happens in the service.
    return ResponseJson.ok(advertStrategyService.getAdvertStrategy(basicParam));
  }

  @GetMapping("/sceneStrategy")
  @ApiOperation(value = "[v1]2-09-2 广告策略分场景下发", notes = "广告策略分场景下发")
  @ApiVersion(1)
  public ResponseJson<AdvertSceneDTO> getAdvertForScene(@Validated AdvertSceneParam param) {
    // @Validated runs bean validation on the bound AdvertSceneParam first, so when a constraint
    // fails Spring rejects the request and the service is never called.
    return ResponseJson.ok(advertStrategyService.getAdvertForScene(param));
  }

}
