/*
 * Serves two versioned GET endpoints under {version}/commodity, and each wraps its service result
 * in ResponseJson.ok. The coupon endpoint turns the query parameters into a GetCouponInfoParam and
 * hands it to CommodityCouponInfoService. The status endpoint looks the product up through
 * CommodityInfoSourceProxyService and copies only its status into a fresh LocalCommodityStatusVO.
 */
package com.zennerix.fossicker.commodity.controller;

import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.vo.CommodityCouponInfo;
import com.zennerix.fossicker.commodity.model.vo.LocalCommodityStatusVO;
import com.zennerix.fossicker.commodity.service.CommodityCouponInfoService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.fossicker.integration.param.GetCouponInfoParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 *〈简述〉
	4-09商品相关接口查询
*/
@Api(tags = "4-09 商品相关接口查询", description = "商品相关接口")
@RestController
@RequestMapping("{version}/commodity")
public class CommodityV1Controller {
	private static final Logger log = LoggerFactory.getLogger(CommodityV1Controller.class);

	/**
	 * Injected by Spring; used only by the coupon endpoint.
	 */
	@Autowired
	private CommodityCouponInfoService commodityCouponInfoService;

	/**
	 * Used only by the status endpoint, and only when a goodsId was supplied.
	 */
	@Autowired
	private CommodityInfoSourceProxyService commodityInfoSourceProxyService;


	@ApiVersion(1)
	@ApiOperation(value = "4-09-01 获取商品高佣链接", notes = "获取商品高佣链接")
	@ApiImplicitParams({
			// These required flags are Swagger documentation only. Spring binds an absent goodsId
			// or sourceFrom as null.
			@ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
			@ApiImplicitParam(name = "sourceFrom", value = "商品详情页返回的source字段", required = false)
	})
	@GetMapping("/coupon/info")
	public ResponseJson<CommodityCouponInfo> getCommodityCouponInfo(Long goodsId, Byte sourceFrom){
		// Objects.toString turns a null goodsId into the text "null", so the builder always gets a
		// string. sourceFrom stays null when it is omitted, and replaceHttp2TbOpen is always true
		// here.
		return ResponseJson.ok(commodityCouponInfoService.getCommodityCouponInfo(GetCouponInfoParam.builder().goodsId(Objects.toString(goodsId)).sourceFrom(sourceFrom).replaceHttp2TbOpen(true).build()));
	}


	/**
	 * Spring joins this path to the class mapping with a slash, so it resolves to
	 * {version}/commodity/local/status just as the coupon path does.
	 */
	@ApiVersion(1)
	@ApiOperation(value = "4-09-02 获取商品在本地库中上下架状态", notes = "获取商品在本地库中上下架状态")
	@ApiImplicitParams({
			// As with the coupon endpoint, required is documentation only; a missing goodsId skips
			// the lookup entirely.
			@ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
	})
	@GetMapping("local/status")
	public ResponseJson<LocalCommodityStatusVO> getLocalCommodityStatus(Long goodsId){
		// 不在本地库中的商品状态为null
		CommodityInfoDTO local = Objects.isNull(goodsId) ? null : commodityInfoSourceProxyService.getLocalCommodity(goodsId);
		LocalCommodityStatusVO statusVO = new LocalCommodityStatusVO();
		// The requested id is echoed back even when no local product exists, so a null status
		// still shows which id was asked about.
		statusVO.setGoodsId(goodsId);
		statusVO.setStatus(Objects.isNull(local) ? null : local.getStatus());
		// The response is ok in every case; callers can tell a missing product apart only by its
		// null status.
		return ResponseJson.ok(statusVO);
	}

}
