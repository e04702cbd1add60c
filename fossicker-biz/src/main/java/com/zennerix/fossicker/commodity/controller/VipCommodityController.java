/*
 * Exposes versioned GET endpoints under {version}/commodity/vip that hand request parameters to
 * VipCommodityService and wrap each returned list in ResponseJson.ok. The two zero-price list
 * endpoints take the same UserIdParam but call different service methods. The carousel endpoint
 * takes no input, and the choiceness endpoint takes its own ChoicenessListParam. No handler
 * catches exceptions, so a service failure propagates out of the handler unchanged.
 */
package com.zennerix.fossicker.commodity.controller;

import com.zennerix.fossicker.commodity.model.param.ChoicenessListParam;
import com.zennerix.fossicker.commodity.model.param.UserIdParam;
import com.zennerix.fossicker.commodity.model.vo.VipChoicenessCommodityListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityBriefListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroPurchaseInfo;
import com.zennerix.fossicker.commodity.service.VipCommodityService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-10 会员商品", description = "会员商品相关接口")
@RestController
@RequestMapping("{version}/commodity/vip")
public class VipCommodityController {

    private static final Logger log = LoggerFactory.getLogger(VipCommodityController.class);

    @Autowired
    private VipCommodityService vipCommodityService;

    @ApiOperation(value = "4-10-01 获取会员0元购商品简略列表（会员中心页面使用）",
            notes = "获取会员0元购商品简略列表（会员中心页面使用）")
    @GetMapping("zero/list/brief")
    @ApiVersion(1)
    public ResponseJson<List<VipZeroCommodityBriefListVO>> zeroBriefList(UserIdParam param) {
        // The flag passed here is true; zeroList passes false to a different service method, so
        // the two endpoints are not just a brief and a full view of one call.
        return ResponseJson.ok(vipCommodityService.zeroBriefList(param, true));
    }

    @ApiOperation(value = "4-10-02 获取会员0元购商品列表",
            notes = "获取会员0元购商品列表")
    @GetMapping("zero/list")
    @ApiVersion(1)
    public ResponseJson<List<VipZeroCommodityListVO>> zeroList(UserIdParam param) {
        // Same UserIdParam as the brief endpoint, but the service is called with false and returns
        // the fuller VipZeroCommodityListVO element type.
        return ResponseJson.ok(vipCommodityService.zeroList(param, false));
    }

    @ApiOperation(value = "4-10-03 获取会员0元购轮播信息",
            notes = "获取会员0元购轮播信息")
    @GetMapping("zero/purchase/infos")
    @ApiVersion(1)
    public ResponseJson<List<VipZeroPurchaseInfo>> vipZeroPurchaseInfos() {
        // No request input is taken, so every caller gets the same service call regardless of
        // user.
        return ResponseJson.ok(vipCommodityService.vipZeroPurchaseInfos());
    }

    @ApiOperation(value = "4-10-04 获取会员精选商品列表（会员中心页面使用）",
            notes = "获取会员精选商品列表（会员中心页面使用）")
    @GetMapping("choiceness/list")
    @ApiVersion(1)
    public ResponseJson<List<VipChoicenessCommodityListVO>> choicenessList(ChoicenessListParam param) {
        // The param is bound from query parameters and forwarded unchanged; any paging or
        // filtering lives in the service.
        return ResponseJson.ok(vipCommodityService.choicenessList(param));
    }

}
