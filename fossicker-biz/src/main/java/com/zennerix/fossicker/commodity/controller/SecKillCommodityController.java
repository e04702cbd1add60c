/*
 * SecKill and inexpensive-commodity listing endpoints under /commodity/sec, with no version
 * segment. GET handlers bind query parameters, while the remind handler reads a JSON body. Most
 * handlers log their input as fastjson-serialized JSON before delegating to the one SecKill
 * service, and results are wrapped in ResponseJson.ok. The remind handler ignores whatever the
 * service returns and answers ok unless an exception escapes.
 */
package com.zennerix.fossicker.commodity.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.model.dto.DtkPageInfo;
import com.zennerix.fossicker.commodity.model.dto.InexpensiveCommodityDTO;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityPage;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityTimeDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityIndexListDTO;
import com.zennerix.fossicker.commodity.model.param.InexpensiveCommodityParam;
import com.zennerix.fossicker.commodity.model.param.QuerySecKillCommodityParam;
import com.zennerix.fossicker.commodity.model.param.RemindCommodityParam;
import com.zennerix.fossicker.commodity.service.SecKillCommodityService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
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
	4-03秒杀商品相关接口查询
*/
@Api(tags = "4-03 秒杀商品相关接口查询", description = "秒杀商品相关接口")
@RestController
@RequestMapping("/commodity/sec")
public class SecKillCommodityController {
	/**
	 * Used for entry logging; the time-list handler logs nothing.
	 */
	private static final Logger log = LoggerFactory.getLogger(SecKillCommodityController.class);

	/**
	 * Every endpoint in this controller delegates to this one service.
	 */
	@Autowired
	private SecKillCommodityService secKillCommodityService;

	@ApiOperation(value = "4-03-1 获取秒杀商品列表(供首页使用)", notes = "获取秒杀商品列表（供首页使用）")
	@ApiImplicitParams({
	})
	@GetMapping("/index/list")
	public ResponseJson<SecKillCommodityIndexListDTO> getSecKillCommodityListForIndex( Long userId){
		log.info("获取秒杀商品列表-首页");
		return ResponseJson.ok(secKillCommodityService.getSecKillCommodityForIndex(userId));

	}

	/**
	 * All query fields bind into the parameter object, and the result comes back in a
	 * SecCommodityPage wrapper.
	 */
	@ApiOperation(value = "4-03-2 获取限时秒杀商品列表详情--淘抢购", notes = "获取限时秒杀商品列表详情--淘抢购")
	@ApiImplicitParams({
	})
	@GetMapping("/limit/list")
	public ResponseJson<SecCommodityPage<SecKillCommodityDTO>> getSecKillCommodityList(QuerySecKillCommodityParam secKillCommodityParam){
		log.info("获取限时秒杀商品列表详情--淘抢购,查询参数为:{}", JSON.toJSONString(secKillCommodityParam));
		return ResponseJson.ok(secKillCommodityService.getSecKillCommodityList(secKillCommodityParam));
	}

	/**
	 * Returns a DtkPageInfo page of InexpensiveCommodityDTO, produced by the service's
	 * getJuCommodity.
	 */
	@ApiOperation(value = "4-03-3 获取聚划算商品列表详情--聚划算", notes = "获取聚划算商品列表详情--聚划算")
	@ApiImplicitParams({
	})
	@GetMapping("/inexpensive/list")
	public ResponseJson<DtkPageInfo<InexpensiveCommodityDTO>> getInexpensiveCommodity(InexpensiveCommodityParam inexpensiveCommodityParam){
		log.info("获取聚划算商品详情,查询参数为:{}",JSON.toJSONString(inexpensiveCommodityParam));
		return ResponseJson.ok(secKillCommodityService.getJuCommodity(inexpensiveCommodityParam));
	}

	/**
	 * Takes no input, so the time slots come entirely from the service.
	 */
	@ApiOperation(value = "4-03-4 限时秒杀时间列表下发", notes = "限时秒杀时间列表下发")
	@ApiImplicitParams({
	})
	@GetMapping("/limit/time/list")
	public ResponseJson<List<SecCommodityTimeDTO>> getSecKillTimeList(){
		return ResponseJson.ok(secKillCommodityService.getSecTimeList());
	}

	/**
	 * The response type names a Boolean, but the handler passes no value into ResponseJson.ok().
	 */
	@ApiOperation(value = "4-03-5 提醒商品记录", notes = "提醒商品记录")
	@ApiImplicitParams({
	})
	@PostMapping("/remind")
	public ResponseJson<Boolean> remindCommodity(@RequestBody RemindCommodityParam remindCommodityParam){
		log.info("提醒商品记录,参数为:{}",JSON.toJSONString(remindCommodityParam));
		// Any return value is discarded; only an exception would prevent the ok response below.
		secKillCommodityService.remindCommodity(remindCommodityParam);
		return ResponseJson.ok();
	}

}
