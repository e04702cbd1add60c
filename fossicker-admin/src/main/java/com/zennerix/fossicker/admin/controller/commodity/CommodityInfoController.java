/*
 * Exposes one read-only GET endpoint that passes a goods id from the query string to
 * CommodityService and returns the commodity data it gives back, wrapped in a ResponseJson success
 * envelope.
 */
package com.zennerix.fossicker.admin.controller.commodity;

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
 * 商品信息获取
 */
@RestController
@RequestMapping("api/admin/commodity/info")
@Api(tags = "1-40 [管理]商品信息", description = "商品信息")
public class CommodityInfoController {

	/**
	 * Field-injected by Spring after construction; this service reference is the only state the
	 * controller holds.
	 */
	@Autowired
	private CommodityService commodityService;

	@GetMapping("single")
	@ApiOperation(value = "1-40-01 获取商品信息",notes="获取商品信息")
	public ResponseJson<CommodityOriginalInfoDTO> getCommodity(String goodsId) {
		// goodsId binds from the query parameter of the same name, so a request without it passes
		// null to the service as is.
		return ResponseJson.ok(commodityService.getCommodity(goodsId));
	}
}
