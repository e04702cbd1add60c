/*
 * Serves a single admin endpoint that looks up one commodity by its goods id through the
 * integration-layer CommodityService and returns the result wrapped in ResponseJson.ok.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.admin.integration.CommodityService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName: CommodityInfoController
 */

@RestController
@RequestMapping("api/admin/commodity/info")
@Api(tags="1-40 [管理]商品信息", description="商品信息")
public class CommodityInfoController {

    @Autowired
    private CommodityService commodityService;

    @GetMapping("single")
    @ApiOperation(value = "1-40-01 获取商品信息",  notes = "获取商品信息")
    public ResponseJson<CommodityOriginalInfoDTO> getCommodity(String goodsId){
        // goodsId is an optional query parameter, so a request without it passes null to the
        // service.
        return ResponseJson.ok(this.commodityService.getCommodity(goodsId));
    }

}
