/*
 * Serves advert lookups under /activity/advert, with no version segment in the path. Each GET
 * endpoint binds query parameters into a param object, hands it to AdvertService, and wraps the
 * returned list in an ok response without changing it. The injected service is the only state.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.model.dto.ClassificationDTO;
import com.zennerix.fossicker.activity.model.param.AdvertParam;
import com.zennerix.fossicker.activity.model.param.AdvertRelationParam;
import com.zennerix.fossicker.activity.service.advert.AdvertService;
import com.zennerix.fossicker.base.param.UserIdParam;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "2-02 广告相关接口", description = "广告相关接口")
@RequestMapping("/activity/advert")
public class AdvertController {

  private final AdvertService advertService;

  /**
   * Constructor injection keeps the service field final and set exactly once.
   */
  @Autowired
  public AdvertController(AdvertService advertService) {
    this.advertService = advertService;
  }

  @GetMapping("")
  @ApiOperation(value = "2-02-1 根据广告位获取广告列表", notes = "返回的是已排序的广告列表")
  public ResponseJson<List<AdvertDto>> position(AdvertParam param) {
    // Any ordering of the list comes from the service, because it is returned here as received.
    return ResponseJson.ok(advertService.list(param));
  }

  @GetMapping("public/relation")
  @ApiOperation(value = "2-02-2 查询广告配置详情", notes = "单个广告的详细信息")
  public ResponseJson<List<AdvertDto>> relationDetail(AdvertRelationParam param) {
    // Lives under the public/ sub-path, unlike the other two endpoints here.
    return ResponseJson.ok(advertService.getRelationDetail(param));
  }

  @ApiOperation(value = "2-02-3 会员中心-全部分类", notes = "显示全部的特权广告位")
  @GetMapping("/classification")
  public ResponseJson<List<ClassificationDTO>> listVipClassification(UserIdParam userIdParam) {
    // The user id arrives through UserIdParam bound from the query, and the service decides which
    // classifications that user sees.
    return ResponseJson.ok(advertService.listVipClassification(userIdParam));
  }
}
