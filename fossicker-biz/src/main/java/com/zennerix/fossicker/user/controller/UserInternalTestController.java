/*
 * Hidden internal endpoints that trigger commission draft settlement, commission cancellation,
 * commission settlement and gold settlement by forwarding each JSON body to AccountFacadeService.
 * Each handler makes a single facade call and wraps the returned Message with ResponseJson.ok.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionDraftParam;
import com.zennerix.fossicker.user.facade.param.CommissionRebateParam;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * hidden = true keeps this group out of the generated Swagger documentation, though the routes are
 * still mapped and reachable.
 */
@Api(tags = "9-99 用户相关内部接口", description = "测试用户相关内部接口",hidden = true)
@RestController
@RequestMapping("user/internal/test")
public class UserInternalTestController {

    /**
     * The only collaborator; every handler here is a one-line pass-through to it, so all
     * settlement rules live in the facade.
     */
    private final AccountFacadeService accountFacadeService;

    @Autowired
    public UserInternalTestController(AccountFacadeService accountFacadeService) {
        this.accountFacadeService = accountFacadeService;
    }

    @ApiOperation(value = "9-99-05 佣金拟结算", notes = "佣金拟结算")
    @PostMapping("account/commissionDraft")
    public ResponseJson<Message> commissionDraft(@RequestBody CommissionDraftParam param) {
        // The facade's Message is placed inside an ok response, so whether settlement succeeded is
        // found in the body's Message and not in the outer wrapper.
        return ResponseJson.ok(accountFacadeService.commissionDraft(param));
    }

    @ApiOperation(value = "9-99-06 佣金取消结算", notes = "佣金取消结算")
    @PostMapping("account/commissionCancel")
    public ResponseJson<Message> commissionCancel(@RequestBody CommissionCancelParam param) {
        return ResponseJson.ok(accountFacadeService.commissionCancel(param));
    }

    @ApiOperation(value = "9-99-07 佣金结算", notes = "佣金结算")
    @PostMapping("account/commissionRebate")
    public ResponseJson<Message> commissionRebate(@RequestBody CommissionRebateParam param) {
        return ResponseJson.ok(accountFacadeService.commissionRebate(param));
    }

    @ApiOperation(value = "9-99-08 金币结算", notes = "金币结算")
    @PostMapping("account/goldRebate")
    public ResponseJson<Message> goldRebate(@RequestBody GoldRebateParam param) {
        return ResponseJson.ok(accountFacadeService.goldRebate(param));
    }




}
