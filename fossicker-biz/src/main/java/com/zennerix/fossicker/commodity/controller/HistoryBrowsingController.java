/*
 * Versioned endpoint that returns browsing-history records. The JSON request body is bound to a
 * parameter object and passed to the history service, whose list is returned in ResponseJson.ok.
 * The service arrives through constructor injection and is held in a final field.
 */
package com.zennerix.fossicker.commodity.controller;

import com.zennerix.fossicker.commodity.model.dto.HistoryBrowsingDTO;
import com.zennerix.fossicker.commodity.model.param.HistoryBrowsingParam;
import com.zennerix.fossicker.commodity.service.HistoryBrowsingService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 历史浏览
 */
@Api(tags = "4-08 商品历史浏览接口", description = "商品历史浏览接口")
@RestController
@RequestMapping("/{version}/commodity/history")
public class HistoryBrowsingController {
    private static final Logger log = LoggerFactory.getLogger(HistoryBrowsingController.class);

    /**
     * Final and assigned only in the constructor, so the controller cannot exist without a
     * service.
     */
    private final HistoryBrowsingService historyBrowsingService;

    /**
     * Constructor injection lets a test build the controller directly with a substitute service.
     */
    @Autowired
    public HistoryBrowsingController(HistoryBrowsingService historyBrowsingService) {
        this.historyBrowsingService = historyBrowsingService;
    }

    @ApiOperation(value = "4-08-2 [V1]获取浏览记录", notes = "获取浏览记录")
    @PostMapping("/get/footprint")
    @ApiVersion(value = 1)
    public ResponseJson<List<HistoryBrowsingDTO>> getFootprint(@RequestBody HistoryBrowsingParam historyBrowsingParam){
        return ResponseJson.ok(historyBrowsingService.getFootprint(historyBrowsingParam));
    }

}
