/*
 * Exposes the commodity REST endpoints under /commodity: name search, collect toggling, detail and
 * picture detail, browse rewards, a user's collection list, recommendations and coupon info. Each
 * handler binds request data, hands it to one of five injected services and wraps whatever comes
 * back in ResponseJson.ok. The controller keeps no state of its own, and exceptions from the
 * services propagate unchanged. Several handlers first log their parameters as fastjson strings,
 * so the log shows every bound field of the request object.
 */
package com.zennerix.fossicker.commodity.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.model.dto.CommodityCouponInfoFromSuper;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityPageInfo;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;
import com.zennerix.fossicker.commodity.model.param.CollectCommodityParam;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailParam;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.CommodityCollectionVO;
import com.zennerix.fossicker.commodity.service.CommodityCollectService;
import com.zennerix.fossicker.commodity.service.CommodityCouponInfoService;
import com.zennerix.fossicker.commodity.service.CommodityInfoService;
import com.zennerix.fossicker.commodity.service.CommodityListService;
import com.zennerix.fossicker.commodity.service.CommoditySearchService;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-01 商品相关接口查询", description = "商品相关接口")
@RestController
@RequestMapping("/commodity")
public class CommodityController {
    private static final Logger log = LoggerFactory.getLogger(CommodityController.class);

    /**
     * Services are field-injected by Spring, and each handler below calls exactly one of them.
     */
    @Autowired
    private CommodityInfoService commodityInfoService;
    @Autowired
    private CommodityCouponInfoService commodityCouponInfoService;
    @Autowired
    private CommodityCollectService commodityCollectService;
    @Autowired
    private CommodityListService commodityListService;
    @Autowired
    private CommoditySearchService commoditySearchService;

    @ApiOperation(value = "4-01-1 根据商品名搜索商品列表", notes = "根据商品名搜索商品列表")
    @ApiImplicitParams({})
    @GetMapping("/name/list")
    public ResponseJson<CommodityPageInfo<CommoditySearchDTO>> getCommodityListByName(CommoditySearchParam commoditySearchParam) {
        log.info("根据商品名搜索商品列表,查询参数为:{}", JSON.toJSONString(commoditySearchParam));

        CommodityPageInfo<CommoditySearchDTO> resultPageInfo = commoditySearchService.getCommodityListByName(commoditySearchParam);

        return ResponseJson.ok(resultPageInfo);
    }

    @ApiOperation(value = "4-01-3 收藏或取消收藏", notes = "获取商品收藏状态")
    @ApiImplicitParams({})
    @PostMapping("/collection/status/modify")
    public ResponseJson modifyCommodityCollectionStatus(@RequestBody CollectCommodityParam collectCommodityParam) {
        log.info("收藏或取消收藏商品,参数为:{}", JSON.toJSONString(collectCommodityParam));
        commodityCollectService.changeCollectStatus(collectCommodityParam);
        return ResponseJson.ok();
    }

    @ApiOperation(value = "4-01-4 商品详情", notes = "商品详情")
    @GetMapping("/detail")
    public ResponseJson<CommodityDetailDTO> getCommodityDetail(CommodityDetailParam param) {
        return ResponseJson.ok(commodityInfoService.getCommodityDetail(param));
    }

    @ApiOperation(value = "4-01-5 浏览商品获取奖励", notes = "浏览商品获取奖励")
    @ApiImplicitParams({})
    @PostMapping("/browse/reward")
    public ResponseJson browseCommodityForRewarding(@RequestBody BrowseCommodityParam browseCommodityParam) {
        log.info("浏览商品获取奖励,参数为:{}", JSON.toJSONString(browseCommodityParam));
        // A false return from getRewardByBrowse is logged at error level but still answered
        // through ResponseJson.ok, this time carrying the limit-reached text. The granted and
        // refused outcomes therefore differ only in the payload passed to ok.
        if (!commodityInfoService.getRewardByBrowse(browseCommodityParam)) {
            log.error("浏览商品获取奖励失败,参数为:{}", JSON.toJSONString(browseCommodityParam));
            return ResponseJson.ok("已达领取限制");
        }
        return ResponseJson.ok();
    }

    @ApiOperation(value = "4-01-6 获取用户收藏的商品列表", notes = "获取用户收藏的商品列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户id", required = true),
    })
    @GetMapping("/collection/commodity/list")
    public ResponseJson<List<CommodityCollectionVO>> getUserCommodityCollection(@RequestParam Long userId) {
        return ResponseJson.ok(commodityCollectService.gerUserCollection(userId));
    }

    @ApiOperation(value = "4-01-7 获取推荐商品", notes = "获取推荐商品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
            @ApiImplicitParam(name = "userId", value = "用户id", required = true)
    })
    @GetMapping("/recommend")
    public ResponseJson<List<BaseCommodityListItem>> getRecommendCommodity(@RequestParam Long goodsId, @RequestParam Long userId) {
        List<BaseCommodityListItem> resultList = commodityListService.getRecommendCommodity(goodsId, userId);
        return ResponseJson.ok(resultList);
    }

    @ApiOperation(value = "4-01-8 获取商品优惠信息", notes = "获取获取商品优惠信息（超级入口商品详情页调用）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
            @ApiImplicitParam(name = "userId", value = "用户id", required = true)
    })
    @GetMapping("/couponInfo")
    public ResponseJson<CommodityCouponInfoFromSuper> getCouponInfo(@RequestParam Long goodsId, @RequestParam Long userId) {
        CommodityCouponInfoFromSuper couponInfo = commodityCouponInfoService.getCouponInfo(goodsId, userId);
        return ResponseJson.ok(couponInfo);
    }

    @ApiOperation(value = "4-01-9 商品图文详情", notes = "商品图文详情")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "goodsId", value = "商品id", required = true)
    })
    @GetMapping("/detail/pic")
    public ResponseJson<List<CommodityDetailInfoDTO>> getCommodityDetailPic(Long goodsId) {
        log.info("查询商品图文详情,商品id:{}", goodsId);
        List<CommodityDetailInfoDTO> picList = commodityInfoService.getCommodityDetailPic(goodsId);
        return ResponseJson.ok(picList);
    }
}
