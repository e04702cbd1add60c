/*
 * One POST endpoint that returns rush-purchase information for an activity: only the id from the
 * JSON body is read, and the service's RushActivityDTO is returned as the response body.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.RushActivityDTO;
import com.zennerix.fossicker.activity.model.param.RushActivityParam;
import com.zennerix.fossicker.activity.service.rush.RushActivityService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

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
 * 抢购活动控制器
 */
@Api(tags = "2-14 抢购活动相关API")
@RestController
@RequestMapping("/{version}/activity/masks")
public class RushActivityController {

    private static final Logger log = LoggerFactory.getLogger(RushActivityController.class);

    /**
     * Set once by the constructor below; not final, but nothing here reassigns it.
     */
    private RushActivityService rushActivityService;

    @ApiOperation(value = "2-14-01 获取抢购信息", notes = "抢购商品的信息")
    @PostMapping("draw")
    @ApiVersion(1)
    public ResponseJson<RushActivityDTO> getRushInfo(@RequestBody RushActivityParam param) {
        // @RequestBody defaults to required, so a body must be present; of it, only the id is
        // read, and any other fields are ignored.
        return ResponseJson.ok(rushActivityService.getRushActivity(param.getId()));
    }

    @Autowired
    public RushActivityController(RushActivityService rushActivityService) {
        this.rushActivityService = rushActivityService;
    }
}
