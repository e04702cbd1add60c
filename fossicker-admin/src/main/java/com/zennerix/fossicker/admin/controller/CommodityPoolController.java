/*
 * Admin endpoints for commodity pools and the goods in them. They cover listing and creating
 * pools; listing, adding, editing and removing goods inside a pool; status changes and batch
 * scheduled on/off times; goods lookups; and a configured newbie price ceiling. Each handler makes
 * one CommodityPoolService call, except the price endpoint, which reads CommodityInfoProperties.
 * Handlers turn the service's Message into a response in different ways: some wrap it with ok
 * regardless of outcome, some map failure to badReqeuset with the last message, and some build the
 * response from it directly.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.config.CommodityInfoProperties;
import com.zennerix.fossicker.admin.service.CommodityPoolService;
import com.zennerix.fossicker.model.dto.CommodityPoolGoodsInfoDTO;
import com.zennerix.fossicker.model.param.BatchRemoveCommodityParam;
import com.zennerix.fossicker.model.param.BatchTimerStatusParam;
import com.zennerix.fossicker.model.param.CommodityPoolGoodsAddParam;
import com.zennerix.fossicker.model.param.CommodityPoolGoodsEditParam;
import com.zennerix.fossicker.model.param.CommodityPoolGoodsListParam;
import com.zennerix.fossicker.model.param.CommodityPoolListParam;
import com.zennerix.fossicker.model.param.CommodityPoolParam;
import com.zennerix.fossicker.model.param.CommodityStatusParam;
import com.zennerix.fossicker.model.vo.CommodityGoodsVO;
import com.zennerix.fossicker.model.vo.CommodityPoolVO;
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
 * 商品池相关接口
 */
@RestController
@RequestMapping("api/admin/commodity/pool")
@Api(tags = "1-20 [管理]商品池管理", description = "商品池管理相关接口")
public class CommodityPoolController {

    /**
     * Both collaborators are assigned only in the constructor.
     */
    private CommodityPoolService commodityPoolService;
    private CommodityInfoProperties commodityInfoProperties;
    @Autowired
    public CommodityPoolController(CommodityPoolService commodityPoolService,
                                   CommodityInfoProperties commodityInfoProperties) {
        this.commodityPoolService = commodityPoolService;
        this.commodityInfoProperties = commodityInfoProperties;
    }

    @GetMapping("list")
    @ApiOperation(value = "1-20-01 商品池列表", notes = "获取商品池列表")
    public ResponseJson<PageWarper<CommodityPoolVO>> list(CommodityPoolListParam param) {
        return ResponseJson.ok(this.commodityPoolService.list(param));
    }

    @PostMapping("add")
    @ApiOperation(value = "1-20-02 添加商品池", notes = "获取商品池列表")
    public ResponseJson<Message> add(@RequestBody CommodityPoolParam param) {
        // The Message returned by the service is wrapped in ok whatever its outcome, so a failed
        // pool creation shows up only inside the body.
        return ResponseJson.ok(this.commodityPoolService.add(param));
    }

    @GetMapping("commodities/list")
    @ApiOperation(value = "1-20-03 商品池获取商品列表", notes = "获取商品池的商品列表")
    public ResponseJson<PageWarper<CommodityGoodsVO>> listCommodities(CommodityPoolGoodsListParam param) {
        return ResponseJson.ok(this.commodityPoolService.listCommodities(param));
    }

    @PostMapping("commodities/add")
    @ApiOperation(value = "1-20-04 商品池添加商品", notes = "添加商品池的商品列表")
    public ResponseJson<Message> add(@RequestBody CommodityPoolGoodsAddParam param) {
        Message message = this.commodityPoolService.addCommodityToPole(param);
        // On success the whole Message is the body; on failure only the text of its last message
        // is sent through badReqeuset.
        return message.isSuccess() ? ResponseJson.ok(message) :
                ResponseJson.<Message>badReqeuset(message.getLastMessage());
    }

    @PostMapping("commodities/edit")
    @ApiOperation(value = "1-20-05 商品池编辑商品", notes = "编辑商品池的商品列表")
    public ResponseJson<Message> edit(@RequestBody CommodityPoolGoodsEditParam param) {
        Message message = this.commodityPoolService.edit(param);
        return message.isSuccess() ? ResponseJson.ok(message) :
                ResponseJson.<Message>badReqeuset(message.getLastMessage());
    }

    @PostMapping("commodities/remove")
    @ApiOperation(value = "1-20-06 商品池移除商品", notes = "移除商品池的商品列表")
    public ResponseJson<Message> remove(@RequestBody BatchRemoveCommodityParam batchRemoveCommodityParam) {
        // Only the relation ids are read from the body, and as with pool creation the Message is
        // wrapped in ok, so failures appear only in the body.
        return ResponseJson.ok(this.commodityPoolService.remove(batchRemoveCommodityParam.getRelationId()));
    }

    @GetMapping("commodities/goodsInfo")
    @ApiOperation(value = "1-20-07 商品池根据商品ID获取商品信息数据",  notes = "商品池根据商品ID获取商品信息数据")
    public ResponseJson<CommodityPoolGoodsInfoDTO> getGoodsInfoById(String goodsId, Long commodityPoolId){
        // Both parameters are optional query values and are passed through even when absent, in
        // which case they arrive as null.
        return ResponseJson.ok(this.commodityPoolService.goodsInfo(goodsId, commodityPoolId));
    }

    @ApiOperation(value = "1-20-08 商品池商品上下架",  notes = "商品上下架状态")
    @PostMapping("commodities/status")
    public ResponseJson setCommodityStatus (@RequestBody CommodityStatusParam commodityStatusParam) {
        Message message =  this.commodityPoolService.setCommodityStatus(commodityStatusParam);
        // Unlike edit, the response is built straight from the Message, with nothing set as its
        // body.
        return ResponseJson.build(message);
    }

    @ApiOperation(value = "1-20-10 批量添加商品上下架定时时间",  notes = "批量添加商品上下架定时时间")
    @PostMapping("commodities/batchtimer")
    public ResponseJson batchTimerStatus (@RequestBody BatchTimerStatusParam timerStatusParam) {
        Message message =  this.commodityPoolService.batchTimerStatus(timerStatusParam);
        // Success returns an empty ok response; failure returns badReqeuset carrying the last
        // message text.
        if (message.isSuccess()){
            return ResponseJson.ok();
        }
        return ResponseJson.badReqeuset(message.getLastMessage());
    }

    @ApiOperation(value = "1-20-11 商品池通过商品id获取商品详情",  notes = "通过商品id获取信息")
    @GetMapping("commodities/getCommodityById")
    public ResponseJson<CommodityPoolGoodsInfoDTO> getCommodityById (@RequestParam Long poolId, @RequestParam Long goodsId) {
        return ResponseJson.ok(this.commodityPoolService.getCommodityById(poolId,goodsId));
    }

    @ApiOperation(value = "1-20-12 获得新人首单最高价格", notes = "新人首单最高价格")
    @GetMapping("commodities/getNewbieMaxPrice")
    public ResponseJson<Double> getNewbieHighestPrice(){
        // The value comes from configuration rather than the service, so changing it means
        // changing the configured property, not pool data.
        return  ResponseJson.ok(this.commodityInfoProperties.getNewbieMaxPrice());
    }
}
