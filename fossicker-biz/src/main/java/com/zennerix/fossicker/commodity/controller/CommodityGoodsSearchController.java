/*
 * Backs the search page under /commodity/search with three operations: reading one user's search
 * history, reading the popular-search list and clearing a user's history. Each handler makes one
 * CommoditySearchLogService call and wraps its result, or nothing, in ResponseJson.ok.
 */
package com.zennerix.fossicker.commodity.controller;

import com.zennerix.fossicker.commodity.service.CommoditySearchLogService;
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
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-05 商品搜索相关", description = "商品搜索相关接口")
@RestController
@RequestMapping("/commodity/search")
public class CommodityGoodsSearchController {

    private static final Logger log = LoggerFactory.getLogger(CommodityGoodsSearchController.class);
    /**
     * This package-private field is injected by Spring and is the controller's only dependency.
     */
    @Autowired
    CommoditySearchLogService commoditySearchLogService ;

    @ApiOperation(value = "4-05-1 个人搜索记录（搜索页面展示个人搜索记录）", notes = "个人搜索记录接口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "user", value = "用户标识", required = true)
    })
    @GetMapping("/searchSelfNotes")
    public ResponseJson<List<String>> searchSelfNotes(Long userId){
        log.info("个人搜索记录 searchSelfNotes input param  userId:{} " , userId);
        List<String> selfSearchList = commoditySearchLogService.getSearchLogByUserId(userId);
        return ResponseJson.ok(selfSearchList);
    }

    @ApiOperation(value = "4-05-2 “大家都在搜”记录（搜索页面展示“大家都在搜”信息）", notes = "“大家都在搜”接口")
    @ApiImplicitParams({ })
    @GetMapping("/searchNotes")
    public ResponseJson<List<String>> searchGeneralNotes() {
        // Takes no input, so every caller receives whatever list getHotSearchLog returns.
        List<String> hotSearchLog = commoditySearchLogService.getHotSearchLog();
        return ResponseJson.ok(hotSearchLog);
    }

    @ApiOperation(value = "4-05-3 删除个人搜索记录", notes = "删除个人搜索记录接口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户标识", required = true)
    })
    @GetMapping("/deleteSelfSearchNotes")
    public ResponseJson deleteSelfSearchNotes(Long userId) {
        // Deletion is reached through a GET mapping, and userId binds in the same optional way as
        // in searchSelfNotes. The response carries no data. The log text reuses the
        // searchSelfNotes label, so the Chinese prefix is what tells the two entries apart.
        log.info("删除个人搜索记录 searchSelfNotes input param  userId:{} " , userId);
        commoditySearchLogService.deleteSearchLog(userId);
        return ResponseJson.ok();
    }


}
