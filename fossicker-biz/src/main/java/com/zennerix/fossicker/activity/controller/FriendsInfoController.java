/*
 * Serves read-only GET endpoints under /activity/friends that pass a user's friend data straight
 * to FriendsInfoService and wrap each result with ResponseJson.ok. Two endpoints take a required
 * userId query parameter. The others bind query parameters into FriendsListParam or FlowPageParam
 * objects, so the meaning of those fields is settled in those classes and the service. No handler
 * catches exceptions, so any failure from the service propagates out of the controller.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.FriendsInviteInfoDTO;
import com.zennerix.fossicker.activity.model.dto.FriendsInviteProgressDTO;
import com.zennerix.fossicker.activity.model.dto.TotalFriendsInfoDTO;
import com.zennerix.fossicker.activity.model.param.FriendsListParam;
import com.zennerix.fossicker.activity.service.friends.FriendsInfoService;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 好友相关数据接口
 *
 */
@RequestMapping("/activity/friends")
@RestController
@Api(tags = "2-08 好友相关接口", description = "好友相关接口")
public class FriendsInfoController {

    private static final Logger log = LoggerFactory.getLogger(FriendsInfoController.class);

    @Autowired
    private FriendsInfoService friendsInfoService;

    /**
     * 获取好友总体信息
     *
     * @param userId 用户id
     * @return total
     */
    @GetMapping("/total")
    @ApiOperation(value = "2-08-1 好友总体信息", notes = "好友总体信息")
    public ResponseJson<TotalFriendsInfoDTO> getTotalInfo(@RequestParam Long userId) {
        // @RequestParam without a default makes userId mandatory, so a request missing it is
        // rejected by Spring before the service is called.
        return ResponseJson.ok(friendsInfoService.getTotalFriendsInfo(userId));
    }

    /**
     * 获取好友邀请进度信息
     *
     * @param userId 用户id
     * @return 好友邀请进度信息
     */
    @GetMapping("/invitation/info")
    @ApiOperation(value = "2-08-2 好友邀请进度信息", notes = "好友邀请进度信息")
    public ResponseJson<FriendsInviteProgressDTO> getInvitationInfo(@RequestParam Long userId) {
        return ResponseJson.ok(friendsInfoService.getInvitation(userId));
    }

    /**
     * 获取好友列表信息
     *
     * @param friendsListParam 好友列表信息
     * @return 信息
     */
    @GetMapping("/list")
    @ApiOperation(value = "2-08-3 好友列表信息", notes = "好友列表信息")
    public ResponseJson<PageWarper<FriendsInviteInfoDTO>> getFriendsList(FriendsListParam friendsListParam) {
        // FriendsListParam is bound from query parameters (there is no @RequestBody), and the
        // service's result comes back wrapped in PageWarper.
        return ResponseJson.ok(friendsInfoService.getFriendsList(friendsListParam));
    }

    @ApiOperation(value = "2-08-4 获取好友收入分成金币流水", notes = "邀请好友-好友列表-好友明细")
    @GetMapping("gold/flow")
    public ResponseJson<List<GoldFlowDto>> getGoldFlow(FlowPageParam param) {
        // The mapping has no leading slash, yet Spring still resolves it to
        // /activity/friends/gold/flow. Unlike the friends list, the result is a plain List rather
        // than a PageWarper.
        return ResponseJson.ok(friendsInfoService.getFriendGoldFlow(param));
    }

    @ApiOperation(value = "2-08-5 获取好友收入分成现金流水", notes = "邀请好友-好友列表-好友明细")
    @GetMapping("cash/flow")
    public ResponseJson<List<CashFlowDto>> getCashFlow(FlowPageParam param) {
        // Mirrors the gold flow endpoint for cash records, with the same FlowPageParam binding and
        // a different service method.
        return ResponseJson.ok(friendsInfoService.getFriendCashFlow(param));
    }
}
