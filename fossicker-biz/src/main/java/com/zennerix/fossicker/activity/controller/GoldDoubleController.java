/*
 * Serves a single POST endpoint, /activity/gold/double. It reads a GoldDoubleParam from the JSON
 * body and returns the Integer computed by DoubleGoldService.doubleGoldByType, wrapped in
 * ResponseJson.ok.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.param.GoldDoubleParam;
import com.zennerix.fossicker.activity.service.gold.DoubleGoldService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *金币翻倍活动接口
 *
 */
@RequestMapping("/activity")
@RestController
@Api(tags = "2-06 金币翻倍活动接口", description = "金币翻倍活动接口")
public class GoldDoubleController {

    private static final Logger log = LoggerFactory.getLogger(GoldDoubleController.class);

    @Autowired
    private DoubleGoldService doubleGoldService;

    /**
     * 金币翻倍活动
     *
     * @param goldDoubleParam 金币翻倍参数
     *
     * @return Integer
     */
    @PostMapping("/gold/double")
    @ApiOperation(value = "2-06-1 金币翻倍", notes = "金币翻倍")
    public ResponseJson<Integer> activities(@RequestBody GoldDoubleParam goldDoubleParam) {
        // Nothing is validated or caught here. Whatever doubleGoldByType decides for the given
        // parameter, including any exception it throws, passes straight through to the caller.
        return ResponseJson.ok(doubleGoldService.doubleGoldByType(goldDoubleParam));
    }

}
