/*
 * Exposes commodity list queries under /commodity/goodsList: by category label, by search
 * conditions, by delivery position, the zero-price list and an extendable pool list. Every handler
 * binds its parameter object from query-string fields and returns the result of a single
 * CommodityListService call wrapped in ResponseJson.ok. The controller itself does no processing
 * and keeps no state.
 */
package com.zennerix.fossicker.commodity.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.model.param.ExtendGoodsListParam;
import com.zennerix.fossicker.commodity.model.param.GoodsListByPositionParam;
import com.zennerix.fossicker.commodity.model.param.GoodsListRequestParam;
import com.zennerix.fossicker.commodity.model.param.GoodsSearchParam;
import com.zennerix.fossicker.commodity.model.vo.CategoryCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.PoolCommodityListItem;
import com.zennerix.fossicker.commodity.service.CommodityListService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-04 商品列表相关", description = "商品列表信息接口")
@RestController
@RequestMapping("/commodity/goodsList")
public class CommodityGoodsListController {

    private static final Logger log = LoggerFactory.getLogger(CommodityGoodsListController.class);

    /**
     * This is the only collaborator, and all five endpoints delegate to it.
     */
    @Autowired
    private CommodityListService commodityListService;


    @ApiOperation(value = "4-04-1 商品信息列表（根据分类获取商品列表信息）", notes = "商品列表信息接口")
    @GetMapping("/goodsList")
    public ResponseJson<List<CategoryCommodityListItem>> goodsListByLabel(GoodsListRequestParam param) {
        // The whole bound request object is passed on, and the label-based list comes back
        // unchanged.
        return ResponseJson.ok(commodityListService.goodsListByLabel(param));
    }

    @ApiOperation(value = "4-04-2 根据搜索条件获取商品信息列表", notes = "根据搜索条件获取商品信息列表")
    @ApiImplicitParams({ })
    @GetMapping("/goodsListBySearch")
    public ResponseJson<List<CategoryCommodityListItem>> goodsListBySearch(GoodsSearchParam param) {
        // Calls goodsListSearchForSubCid with the bound search parameters and returns its category
        // items unchanged.
        return ResponseJson.ok(commodityListService.goodsListSearchForSubCid(param));
    }

    @ApiOperation(value = "4-04-3 根据投放区域获取分类列表", notes = "根据投放区域获取分类列表")
    @ApiImplicitParams({ })
    @GetMapping("/position")
    public ResponseJson<List<CategoryCommodityListItem>> goodsListByPosition(GoodsListByPositionParam param) {
        // Parameters are logged as JSON before delegation, so a position query can be matched to
        // its input afterwards.
        log.info("根据投放区域获取分类列表,请求参数:{}", JSON.toJSONString(param));
        return ResponseJson.ok(commodityListService.categoryCommodityListByPosition(param));
    }

    @ApiOperation(value = "4-04-4 零元购列表", notes = "零元购列表")
    @ApiImplicitParams({ })
    @GetMapping("/zeroList")
    public ResponseJson<List<CategoryCommodityListItem>> zeroGoodsList(GoodsListRequestParam param) {
        log.info("零元购:{}", JSON.toJSONString(param));
        // This endpoint reuses GoodsListRequestParam, but only its user id reaches the service, so
        // any other fields sent are ignored. If the id is absent, null is passed on.
        return ResponseJson.ok(commodityListService.noviceZeroCommodityList(param.getUserId()));
    }

    @ApiOperation(value = "4-04-5 可扩展商品列表", notes = "可扩展商品列表")
    @ApiImplicitParams({ })
    @GetMapping("/extendGoodsList")
    public ResponseJson<List<PoolCommodityListItem>> extendGoodsList(ExtendGoodsListParam param) {
        // This endpoint returns pool items rather than the category items the other endpoints
        // produce.
        return ResponseJson.ok(commodityListService.extendGoodsList(param));
    }
}
