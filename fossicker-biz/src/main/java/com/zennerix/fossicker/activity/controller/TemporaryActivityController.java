/*
 * Serves the temporary-activity endpoints under activity/temporary. It fetches activity states at
 * app start from TemporaryActivityService, and it queries and opens the invite-friends treasure
 * box through TreasureBoxActivityService. Each handler makes one service call and wraps the result
 * in ResponseJson.ok, with no state kept between requests.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.param.ActivitiesParam;
import com.zennerix.fossicker.activity.model.param.OpenTreasureBoxParam;
import com.zennerix.fossicker.activity.model.vo.OpenTreasureBoxDTO;
import com.zennerix.fossicker.activity.model.vo.TemporaryActivityVO;
import com.zennerix.fossicker.activity.model.vo.TreasureBoxVO;
import com.zennerix.fossicker.activity.service.TemporaryActivityService;
import com.zennerix.fossicker.activity.service.TreasureBoxActivityService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 临时活动相关接口
 *
 */
@RestController
@Api(tags = "2-05 临时活动相关接口",description = "临时活动相关接口")
@RequestMapping("activity/temporary")
public class TemporaryActivityController {

    private static final Logger log = LoggerFactory.getLogger(TemporaryActivityController.class);
    /**
     * Field-injected; only the activities endpoint uses it, and the two treasure-box endpoints go
     * to the other service.
     */
    @Autowired
    private TemporaryActivityService temporaryActivityService;


    @Autowired
    private TreasureBoxActivityService treasureBoxActivityService;

    @PostMapping("activities")
    @ApiOperation(value = "2-05-1 获取活动信息",notes = "App启动时，获取某些活动的信息状态")
    public ResponseJson<TemporaryActivityVO> activities(@RequestBody ActivitiesParam param) {
        // The whole ActivitiesParam body is passed through, so the service alone decides which
        // activities to report.
        return ResponseJson.ok(temporaryActivityService.activities(param));
    }

    @GetMapping("treasureBox")
    @ApiOperation(value = "2-05-2 获取邀请好友页面宝箱活动信息",notes = "邀请好友页面宝箱活动，获取邀请好友页面宝箱信息")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long",required = true)
    public ResponseJson<TreasureBoxVO> treasureBox(Long userId) {
        // userId has no @RequestParam, so Spring binds it by name from the query string as an
        // optional value; a request without it reaches the service with null.
        return ResponseJson.ok(treasureBoxActivityService.treasureBox(userId));
    }

    @PostMapping("treasureBox/open")
    @ApiOperation(value = "2-05-3 开启宝箱",notes = "开宝箱")
    public ResponseJson<OpenTreasureBoxDTO> openTreasureBox(@RequestBody OpenTreasureBoxParam param) {
        // Only the user id is read from the body; other fields of OpenTreasureBoxParam play no
        // part in opening the box.
        return ResponseJson.ok(treasureBoxActivityService.openTreasureBox(param.getUserId()));
    }





}
