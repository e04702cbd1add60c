/*
 * Serves the user/withdraw endpoints: paged withdrawal history, the gold exchange list, commission
 * and gold withdrawal requests, and adding a newbie withdrawal chance. Withdrawal requests first
 * stamp the caller's IP address, taken from the servlet request, onto the parameter object and
 * then pass it to the third-party withdraw-flow service. The resulting Message is returned inside
 * an ok response. Both services are injected into fields, and each handler makes a single service
 * call.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.service.ThridpartWithdrawFlowService;
import com.zennerix.fossicker.user.model.dto.GoldWithdrawListDto;
import com.zennerix.fossicker.user.model.dto.WithdrawDto;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;
import com.zennerix.fossicker.user.model.param.GoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.WithdrawPageParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-04 提现相关接口", description = "获取提现列表，发起提现等")
@RequestMapping("user/withdraw")
@RestController
public class WithdrawController {

    /**
     * Field injection, so these references are set by Spring after construction and are not final.
     */
    @Autowired
    private ThridpartWithdrawFlowService thridpartWithdrawFlowService;

    @Autowired
    private NewbieGoldWithdrawService newbieGoldWithdrawService;

    @ApiOperation("9-04-1 获取提现列表")
    @PostMapping("withdrawRecord")
    public ResponseJson<List<WithdrawDto>> withdrawRecord(@RequestBody WithdrawPageParam param) {
        // The paging parameter object is passed whole to the service, which builds the list.
        return ResponseJson.ok(thridpartWithdrawFlowService.listWithdrawRecord(param));
    }


    @ApiOperation("9-04-2 获取金币兑换列表")
    @GetMapping("gold/list")
    public ResponseJson<GoldWithdrawListDto> getGoldWithdrawList(@RequestParam Long userId){
        return ResponseJson.ok(thridpartWithdrawFlowService.getGoldWithdrawList(userId));
    }

    @ApiOperation(
        value = "9-04-3 发起佣金提现",
        notes = "用户发起佣金提现，可选择多种提现方式。发起微信提现需要判断用户是否绑定微信（见9-01系列接口）"
    )
    @PostMapping("commission")
    public ResponseJson<Message> commissionWithdraw(@RequestBody CommissionWithdrawParam param, HttpServletRequest request){
        // The IP read from the request replaces any clientIp the client put in the body, so the
        // service always sees the address derived from this connection.
        param.setClientIp(WebUtils.getIpAddr(request));
        return ResponseJson.ok(thridpartWithdrawFlowService.commissionWithdraw(param));
    }

    @ApiOperation(
        value = "9-04-4 发起金币提现[已废弃]",
        notes = "用户发起金币提现。发起微信提现需要判断用户是否绑定了微信（见9-01系列接口）。"
    )
    @PostMapping("gold")
    public ResponseJson<Message> goldWithdraw(@RequestBody GoldWithdrawParam param, HttpServletRequest request){
        // Same IP stamping as the commission withdrawal, done before the service call so the flow
        // can use it.
        param.setClientIp(WebUtils.getIpAddr(request));
        return ResponseJson.ok(thridpartWithdrawFlowService.goldWithdraw(param));
    }


    @ApiOperation(
            value = "9-04-4 发起金币提现[已废弃]",
            notes = "用户发起金币提现。发起微信提现需要判断用户是否绑定了微信（见9-01系列接口）。"
    )
    @PostMapping("add")
    public ResponseJson add(Long userId){
        newbieGoldWithdrawService.addNewbieChance(userId);
        // The response is ok with no body; any outcome of adding the chance is not reported to the
        // caller.
        return ResponseJson.ok();
    }
}
