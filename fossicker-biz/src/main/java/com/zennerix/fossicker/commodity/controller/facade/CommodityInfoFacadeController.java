/*
 * Internal GET endpoints under commodity/facade/info that look up commodity details through
 * CommodityFacadeService, one by a single id and one by a comma-separated id string, returning the
 * DTOs wrapped in ResponseJson.ok. Neither handler validates or parses its input beyond Spring's
 * binding, so id conversion and the handling of unknown ids are the service's job. Unlike the VIP
 * controller, the mapping has no version segment and no @ApiVersion.
 */
package com.zennerix.fossicker.commodity.controller.facade;

import com.zennerix.fossicker.commodity.facade.CommodityFacadeService;
import com.zennerix.fossicker.commodity.facade.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 商品信息相关对外接口
 */
@Api(tags = "4-99 商品信息相关内部接口", description = "商品信息相关内部接口")
@RestController
@RequestMapping("commodity/facade/info")
public class CommodityInfoFacadeController {

    private static final Logger log = LoggerFactory.getLogger(CommodityInfoFacadeController.class);

    @Autowired
    private CommodityFacadeService commodityFacadeService;

    @ApiOperation(
            value = "4-99-1 获取商品详情",
            notes = "商品详情信息")
    @ApiImplicitParams({
            @ApiImplicitParam(
                    name = "goodsId",
                    value = "商品id",
                    required = true
            ),
    })
    @GetMapping("single")
    public ResponseJson<CommodityOriginalInfoDTO> getCommodity(@RequestParam("goodsId") Long goodsId) {
        // goodsId is a required @RequestParam, so a request without it is rejected by Spring
        // before this line runs; a present value is converted to Long first.
        return ResponseJson.ok(commodityFacadeService.getCommodity(goodsId));
    }

    @ApiOperation(
            value = "4-99-2 批量查询商品详情",
            notes = "批量查询商品详情")
    @ApiImplicitParams({
            @ApiImplicitParam(
                    name = "goodsIdArray",
                    value = "商品id , 分割",
                    required = true
            ),
    })
    @GetMapping("list")
    public ResponseJson<List<CommodityOriginalInfoDTO>> getCommodityList(@RequestParam("goodsIdArray") String goodsIdArray) {
        // The raw string is passed through unsplit: for example "12,34" reaches getCommodityList
        // as-is. Splitting on commas, as the parameter description says, is left to the service,
        // so a malformed list is not caught here.
        return ResponseJson.ok(commodityFacadeService.getCommodityList(goodsIdArray));
    }


}
