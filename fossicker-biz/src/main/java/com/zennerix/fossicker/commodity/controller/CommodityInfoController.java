/*
 * Exposes two versioned GET endpoints under /{version}/commodity. Each binds its query parameters
 * into a parameter object and hands it to one of two services: the search service for the
 * clipboard lookup, or the list service for the guess-you-like page. The service result is wrapped
 * in ResponseJson.ok. Neither handler adds logic of its own, and both carry @ApiVersion(1)
 * alongside the {version} path segment.
 */
package com.zennerix.fossicker.commodity.controller;

import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.ClipboardQueryParam;
import com.zennerix.fossicker.commodity.model.param.GuessCommodityQueryParam;
import com.zennerix.fossicker.commodity.service.CommodityListService;
import com.zennerix.fossicker.commodity.service.CommoditySearchService;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 *〈简述〉
	4-01商品相关接口查询
*/
@Api(tags = "4-01 商品相关接口查询", description = "商品相关接口")
@RestController
@RequestMapping("/{version}/commodity")
public class CommodityInfoController {
	private static final Logger log = LoggerFactory.getLogger(CommodityInfoController.class);

	/**
	 * Search service whose clipboard result is returned unchanged inside the response.
	 */
	@Autowired
	private CommoditySearchService commoditySearchService;


	/**
	 * List service that supplies the paged guess-you-like result.
	 */
	@Autowired
	private CommodityListService commodityListService;


	@ApiOperation(value = "4-01-10 获取粘贴板商品数据", notes = "获取粘贴板商品数据")
	@GetMapping("/clipboard")
	@ApiVersion(value = 1)
	public ResponseJson<CommoditySearchDTO> getClipboardCommodity(ClipboardQueryParam clipboardQueryParam){
		return ResponseJson.ok(commoditySearchService.getClipboardCommodity(clipboardQueryParam));
	}

	/**
	 * Follows the same pattern but returns a PageWarper of DTOs, so paging depends on what the
	 * list service reads from the bound parameter object.
	 */
	@ApiOperation(value = "4-01-11 获取猜你喜欢商品", notes = "获取猜你喜欢商品")
	@GetMapping("/guess")
	@ApiVersion(value = 1)
	public ResponseJson<PageWarper<CommoditySearchDTO>> getGuessCommodity(GuessCommodityQueryParam guessCommodityQueryParam){
		return ResponseJson.ok(commodityListService.getGuessLike(guessCommodityQueryParam));
	}
}
