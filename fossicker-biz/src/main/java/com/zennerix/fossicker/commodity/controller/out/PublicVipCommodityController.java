/*
 * Serves one read-only GET endpoint, under the versioned path prefix plus zero/list/brief, that
 * returns the brief list of VIP zero-price items for the public VIP page. It takes no request
 * input, hands the work to VipCommodityService and wraps the returned list in a success
 * ResponseJson.
 */
package com.zennerix.fossicker.commodity.controller.out;

import com.zennerix.fossicker.commodity.model.param.UserIdParam;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityBriefListVO;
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

/**
 * 4-11 站外会员商品
 */
@Api(tags = "4-11 站外会员商品", description = "站外会员商品相关接口")
@RestController
@RequestMapping("{version}/commodity/public/vip")
public class PublicVipCommodityController {

    private static final Logger log = LoggerFactory.getLogger(PublicVipCommodityController.class);

    @Autowired
    private VipCommodityService vipCommodityService;

    @ApiOperation(value = "4-11-01 获取会员0元购商品简略列表（站外会员页面使用）",
            notes = "获取会员0元购商品简略列表（站外会员页面使用）")
    @GetMapping("zero/list/brief")
    @ApiVersion(1)
    public ResponseJson<List<VipZeroCommodityBriefListVO>> zeroBriefList() {
        // A newly constructed UserIdParam is passed rather than one bound from the request, so
        // nothing the caller sends reaches the service; the true flag goes through unchanged.
        return ResponseJson.ok(vipCommodityService.zeroBriefList(new UserIdParam(), true));
    }
}
