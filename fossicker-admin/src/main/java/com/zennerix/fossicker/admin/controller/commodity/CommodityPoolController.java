/*
 * Maps admin HTTP endpoints for commodity pools onto CommodityPoolService: listing and creating
 * pools, and listing, adding, editing, removing, looking up, switching status of and scheduling
 * the goods inside a pool. Each handler passes its bound parameter object to one service call and
 * wraps the result in ResponseJson. Several write handlers check the returned Message with
 * isSuccess and turn a failure into a badReqeuset response that carries getLastMessage text. One
 * read endpoint returns a configured value from CommodityInfoProperties instead of calling the
 * service. Both collaborators arrive through the constructor, and the controller keeps no other
 * state.
 */
package com.zennerix.fossicker.admin.controller.commodity;

import com.zennerix.fossicker.admin.commodity.CommodityPoolService;
import com.zennerix.fossicker.admin.config.CommodityInfoProperties;
import com.zennerix.fossicker.model.dto.commodity.CommodityPoolGoodsInfoDTO;
import com.zennerix.fossicker.model.param.commodity.BatchRemoveCommodityParam;
import com.zennerix.fossicker.model.param.commodity.BatchTimerStatusParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsAddParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsEditParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsListParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolListParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolParam;
import com.zennerix.fossicker.model.param.commodity.CommodityStatusParam;
import com.zennerix.fossicker.model.vo.commodity.CommodityGoodsVO;
import com.zennerix.fossicker.model.vo.commodity.CommodityPoolVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 商品池管理相关控制器
 */
@RestController
@RequestMapping("api/admin/commodity/pool")
@Api(tags = "1-20 [管理]商品池管理", description = "商品池管理相关接口")
public class CommodityPoolController {

	/**
	 * Assigned only in the constructor; every handler except getNewbieHighestPrice delegates to
	 * it.
	 */
	private CommodityPoolService commodityPoolService;

	/**
	 * Read only by getNewbieHighestPrice.
	 */
	private CommodityInfoProperties commodityInfoProperties;

	@GetMapping("list")
	@ApiOperation(value = "1-20-01 商品池列表", notes = "获取商品池列表")
	public ResponseJson<PageWarper<CommodityPoolVO>> list(CommodityPoolListParam param) {
		// CommodityPoolListParam is filled from query parameters matched by field name, not from a
		// JSON body, so GET callers send their filters as URL parameters.
		return ResponseJson.ok(commodityPoolService.list(param));
	}

	/**
	 * The goods-level add below overloads this method; Spring separates the two by path, and Java
	 * separates them by parameter type.
	 */
	@PostMapping("add")
	@ApiOperation(value = "1-20-02 添加商品池", notes = "获取商品池列表")
	public ResponseJson<Message> add(@RequestBody CommodityPoolParam param) {
		return ResponseJson.ok(commodityPoolService.add(param));
	}

	@GetMapping("commodities/list")
	@ApiOperation(value = "1-20-03 商品池获取商品列表", notes = "获取商品池的商品列表")
	public ResponseJson<PageWarper<CommodityGoodsVO>> listCommodities(CommodityPoolGoodsListParam param) {
		return ResponseJson.ok(commodityPoolService.listCommodities(param));
	}

	@PostMapping("commodities/add")
	@ApiOperation(value = "1-20-04 商品池添加商品", notes = "添加商品池的商品列表")
	public ResponseJson<Message> add(@RequestBody CommodityPoolGoodsAddParam param) {
		// isSuccess picks the branch: true returns the whole Message as the body, false returns
		// only its last text through badReqeuset.
		Message message = commodityPoolService.addCommodityToPole(param);
		return message.isSuccess() ? ResponseJson.ok(message)
				: ResponseJson.badReqeuset(message.getLastMessage());
	}

	@PostMapping("commodities/edit")
	@ApiOperation(value = "1-20-05 商品池编辑商品", notes = "编辑商品池的商品列表")
	public ResponseJson<Message> edit(@RequestBody CommodityPoolGoodsEditParam param) {
		// Same success and failure mapping as commodities/add, applied to the result of edit.
		Message message = commodityPoolService.edit(param);
		return message.isSuccess() ? ResponseJson.ok(message)
				: ResponseJson.badReqeuset(message.getLastMessage());
	}

	@PostMapping("commodities/remove")
	@ApiOperation(value = "1-20-06 商品池移除商品", notes = "移除商品池的商品列表")
	public ResponseJson<Message> remove(@RequestBody BatchRemoveCommodityParam batchRemoveCommodityParam) {
		// Only the relation id is read from the request body and handed to the service.
		return ResponseJson.ok(commodityPoolService.remove(batchRemoveCommodityParam.getRelationId()));
	}

	@GetMapping("commodities/goodsInfo")
	@ApiOperation(value = "1-20-07 商品池根据商品ID获取商品信息数据", notes = "商品池根据商品ID获取商品信息数据")
	public ResponseJson<CommodityPoolGoodsInfoDTO> getGoodsInfoById(String goodsId, Long commodityPoolId) {
		// Neither argument has @RequestParam, so each binds from the query parameter of the same
		// name and arrives as null when absent; goodsId is a String here.
		return ResponseJson.ok(commodityPoolService.goodsInfo(goodsId, commodityPoolId));
	}

	@ApiOperation(value = "1-20-08 商品池商品上下架", notes = "商品上下架状态")
	@PostMapping("commodities/status")
	public ResponseJson setCommodityStatus(@RequestBody CommodityStatusParam commodityStatusParam) {
		Message message = commodityPoolService.setCommodityStatus(commodityStatusParam);
		// The mapping from Message to response is left to ResponseJson.build, and the return type
		// is raw rather than ResponseJson<Message>.
		return ResponseJson.build(message);

	}

	@ApiOperation(value = "1-20-10 批量添加商品上下架定时时间", notes = "批量添加商品上下架定时时间")
	@PostMapping("commodities/batchtimer")
	public ResponseJson batchTimerStatus(@RequestBody BatchTimerStatusParam timerStatusParam) {
		Message message = commodityPoolService.batchTimerStatus(timerStatusParam);
		if (message.isSuccess()) {
			// On success the body is empty; unlike edit and commodities/add, the Message itself is
			// not returned.
			return ResponseJson.ok();
		}
		return ResponseJson.badReqeuset(message.getLastMessage());
	}

	@ApiOperation(value = "1-20-11 商品池通过商品id获取商品详情", notes = "通过商品id获取信息")
	@GetMapping(value = "commodities/getCommodityById")
	public ResponseJson<CommodityPoolGoodsInfoDTO> getCommodityById(@RequestParam Long poolId,
																	@RequestParam Long goodsId) {
		// Both ids are required query parameters, so Spring rejects a request missing either one
		// before this method runs; goodsId is a Long here, unlike in getGoodsInfoById.
		return ResponseJson.ok(commodityPoolService.getCommodityById(poolId,goodsId));
	}

	@ApiOperation(value = "1-20-12 获得新人首单最高价格", notes = "新人首单最高价格")
	@GetMapping(value = "commodities/getNewbieMaxPrice")
	public ResponseJson<Double> getNewbieHighestPrice() {
		// The value comes from configuration through CommodityInfoProperties; no service call is
		// made.
		return ResponseJson.ok(commodityInfoProperties.getNewbieMaxPrice());
	}

	/**
	 * Constructor injection makes both collaborators mandatory for creating the controller.
	 */
	@Autowired
	public CommodityPoolController(CommodityPoolService commodityPoolService,
								   CommodityInfoProperties commodityInfoProperties) {
		this.commodityPoolService = commodityPoolService;
		this.commodityInfoProperties = commodityInfoProperties;
	}

}
