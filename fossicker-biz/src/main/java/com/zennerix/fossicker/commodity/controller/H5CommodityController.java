/*
 * Public H5 commodity endpoints under /commodity/public, with no version segment: two detail
 * lookups (shared link and advert landing page), a picture-text detail list, and a browse-reward
 * submission. Each handler logs its inputs and delegates to the commodity info service. Only the
 * reward handler inspects the service result, turning false into a bad-request response.
 * Parameters bind from the query string, except for the reward call, which reads a JSON body.
 */
package com.zennerix.fossicker.commodity.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.H5CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.param.H5BrowseCommodityParam;
import com.zennerix.fossicker.commodity.service.CommodityInfoService;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 *〈简述〉
	4-06H5页商品相关接口
*/
@Api(tags = "4-06 H5页商品相关接口", description = "H5页商品相关接口")
@RestController
@RequestMapping("/commodity/public")
public class H5CommodityController {
	/**
	 * Logs every handler's inputs; reward failures are logged at error level.
	 */
	private static final Logger log = LoggerFactory.getLogger(H5CommodityController.class);

	/**
	 * The single service behind all four endpoints.
	 */
	@Autowired
	private CommodityInfoService commodityInfoService;

	/**
	 * goodsId, shareUserId and relationId bind from the query string and pass to the service in
	 * that order. The required flags are documentation only, so absent values arrive as null.
	 */
	@ApiOperation(value = "4-06-1 H5商品详情", notes = "H5商品详情")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
			@ApiImplicitParam(name = "shareUserId", value = "分享者用户id", required = true),
            @ApiImplicitParam(name = "relationId", value = "渠道id", required = true)

	})
	@GetMapping("/detail")
	public ResponseJson<H5CommodityDetailDTO> getCommodityDetail(Long goodsId,Long shareUserId,String relationId){
		log.info("H5页查询商品详情,用户id:{}, 商品id:{},渠道关系id:{}",shareUserId,goodsId,relationId);
		return ResponseJson.ok(commodityInfoService.getH5CommodityDetailDTO(goodsId,shareUserId,relationId));

	}

	/**
	 * The picture-text list is passed to ResponseJson.ok exactly as the service returns it,
	 * including when it is empty.
	 */
	@ApiOperation(value = "4-06-2 商品图文详情", notes = "商品图文详情")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
	})
	@GetMapping("/detail/pic")
	public ResponseJson<List<CommodityDetailInfoDTO>> getCommodityDetailPic(Long goodsId){
		log.info("H5查询商品图文详情,商品id:{}",goodsId);
		List<CommodityDetailInfoDTO> picList= commodityInfoService.getCommodityDetailPic(goodsId);
		return  ResponseJson.ok(picList);

	}

	/**
	 * The JSON body is parsed into the parameter object, then serialized back with fastjson only
	 * for the log lines.
	 */
	@ApiOperation(value = "4-06-3 站外浏览商品获取奖励", notes = "站外浏览商品获取奖励")
	@ApiImplicitParams({
	})
	@PostMapping("/browse/reward")
	public ResponseJson browseCommodityForRewarding(@RequestBody H5BrowseCommodityParam browseCommodityParam){
		log.info("H5浏览商品获取奖励,参数为:{}", JSON.toJSONString(browseCommodityParam));
		// A false result is the only failure branch here. Exceptions are not caught in this method
		// and propagate to the framework's handling.
		if(!commodityInfoService.getRewardByBrowseForH5(browseCommodityParam)){
			log.error("H5浏览商品获取奖励失败,参数为:{}",JSON.toJSONString(browseCommodityParam));
			// Failure is reported as a bad-request response instead of ok, so callers can tell the
			// two outcomes apart.
			return ResponseJson.badReqeuset("H5浏览商品获取奖励失败");
		}
		// Success carries no payload.
		return ResponseJson.ok();
	}

  /**
   * Landing-page variant keyed by goodsId and bxmId instead of a sharer and a channel. bxmId is
   * passed to the service as a string.
   */
  @ApiOperation(value = "4-06-4 H5广告部门投放落地页商品详情", notes = "H5商品详情")
  @ApiImplicitParams({
          @ApiImplicitParam(name = "goodsId", value = "商品id", required = true),
          @ApiImplicitParam(name = "bxmId", value = "变现猫id", required = true)

  })
  @GetMapping("/advert/detail")
  public ResponseJson<H5CommodityDetailDTO> getCommodityDetailForAdvert(Long goodsId,String bxmId){
    log.info("H5页查询商品详情,用户id:{}, 变现猫id:{}",goodsId,bxmId);
    return ResponseJson.ok(commodityInfoService.getH5CommodityDetailDTOForAdvert(goodsId,bxmId));

  }

}
