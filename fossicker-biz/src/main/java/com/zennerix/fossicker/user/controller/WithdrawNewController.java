/*
 * Serves the newer withdraw endpoints, whose path begins with a version segment and whose handlers
 * are each marked @ApiVersion(1). The endpoints cover the gold and cash exchange page data, gold
 * withdrawal, the video play-order slot, and counting a finished video play. Gold and cash
 * operations go to WithdrawFlowService, and the video play counting goes to
 * WithdrawFlowForVideoService. Handlers that write data first copy the caller's IP address from
 * the servlet request into their parameter. Every result is wrapped with ResponseJson.ok, and the
 * gold withdrawal handler also overwrites the response code afterwards.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.base.param.UserIdParam;
import com.zennerix.fossicker.service.WithdrawFlowForVideoService;
import com.zennerix.fossicker.service.WithdrawFlowService;
import com.zennerix.fossicker.user.model.dto.CashWithdrawListDto;
import com.zennerix.fossicker.user.model.dto.GoldWithdrawListNewDto;
import com.zennerix.fossicker.user.model.dto.VedioCodeDto;
import com.zennerix.fossicker.user.model.dto.WatchVideoDto;
import com.zennerix.fossicker.user.model.param.NewVersionGoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.VideoAddParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-07 提现相关接口 1.4.1版本新接口", description = "获取提现列表，发起提现等")
@RequestMapping("{version}/user/withdrawNew")
@RestController
public class WithdrawNewController {

    private final WithdrawFlowService withdrawFlowService;
    private final WithdrawFlowForVideoService withdrawFlowForVideoService;

    /**
     * Constructor injection keeps both services final, and the controller holds no other state.
     */
    @Autowired
    public WithdrawNewController(WithdrawFlowService withdrawFlowService,
        WithdrawFlowForVideoService withdrawFlowForVideoService) {
        this.withdrawFlowService = withdrawFlowService;
        this.withdrawFlowForVideoService = withdrawFlowForVideoService;
    }

    @ApiOperation("9-07-1 获取金币兑换页面数据列表")
    @GetMapping("gold/list")
    @ApiVersion(1)
    public ResponseJson<GoldWithdrawListNewDto> getGoldWithdrawList(@RequestParam Long userId){
        // The page data is built entirely by the flow service from the user id alone.
        GoldWithdrawListNewDto goldWithdrawListNewDto = withdrawFlowService.getGoldWithdrawList(userId);
        return ResponseJson.ok(goldWithdrawListNewDto);
    }

    @ApiOperation(
        value = "9-07-2 发起金币提现",
        notes = "用户发起金币提现。发起微信提现需要判断用户是否绑定了微信（见9-01系列接口）。"
    )
    @PostMapping("/old")
    @ApiVersion(1)
    public ResponseJson<Message> goldWithdraw(@RequestBody NewVersionGoldWithdrawParam param,
        HttpServletRequest request){
        // Overwrites any client-supplied IP so the withdrawal flow records the address of this
        // connection.
        param.setClientIp(WebUtils.getIpAddr(request));
        ResponseJson<Message> response = ResponseJson.ok(withdrawFlowService.goldWithdraw(param));
        // 响应码固定为200
        response.setCode(HttpStatus.OK.value());
        return response;
    }

    @ApiOperation(value = "9-07-3 获取视频播放顺序位")
    @GetMapping("video/videoOrder")
    @ApiVersion(1)
    public ResponseJson<VedioCodeDto> videoOrder(@RequestParam Long userId) {
        // Only the user id is sent; the service decides which play slot comes next.
        return ResponseJson.ok(withdrawFlowForVideoService.videoOrder(userId));
    }

    @ApiOperation(value = "9-07-4 增加播放次数（视频播放完以后调用该接口）")
    @PostMapping("video/addVideoNum")
    @ApiVersion(1)
    public ResponseJson<WatchVideoDto> addVideoNum(@RequestBody VideoAddParam videoAddParam,
        HttpServletRequest request) {
        // The IP is stamped before counting, so each recorded play carries the caller's address.
        videoAddParam.setClientIp(WebUtils.getIpAddr(request));
        return ResponseJson.ok(withdrawFlowForVideoService.addVideoNum(videoAddParam));
    }

    @ApiOperation(value = "9-07-5 获取现金兑换页面数据列表")
    @GetMapping("cash/list")
    @ApiVersion(1)
    public ResponseJson<CashWithdrawListDto> getCashWithdrawList(UserIdParam param) {
        return ResponseJson.ok(withdrawFlowService.listCashWithdraw(param));
    }


}
