/*
 * Exposes a user's account over HTTP under /user/account/security. It serves the account detail
 * and brief views, the reported app stay time, paged gold and cash flow records, income type
 * labels, basic user info and available balance. Each handler hands its request parameters, or a
 * JSON body for the stay-time report, to one of three injected services and passes the service
 * result straight to ResponseJson.ok. The controller holds only the service references and does no
 * validation or error mapping itself, so any exception a service throws leaves through Spring's
 * handling.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.CashAccountService;
import com.zennerix.fossicker.service.GoldAccountService;
import com.zennerix.fossicker.user.model.dto.AccountAggregateDto;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.fossicker.user.model.dto.AccountIncomeTypeDto;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.AccountBalanceParam;
import com.zennerix.fossicker.user.model.param.AccountPublicBriefParam;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.user.model.param.ReportLiveTimeParam;
import com.zennerix.fossicker.user.model.vo.UserAccountBalanceVO;
import com.zennerix.fossicker.user.model.vo.UserDetailVO;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 账户信息相关接口
 * </p>
 */
@Api(tags = "9-02 用户账号接口", description = "金币、现金相关接口")
@RestController
@RequestMapping("/user/account/security")
public class AccountController {

    /**
     * Set once through the constructor and final. accountService answers the detail, brief, type
     * and balance queries, goldAccountService the stay-time report and gold flow, and
     * cashAccountService the cash flow.
     */
    private final AccountService accountService;
    private final GoldAccountService goldAccountService;
    private final CashAccountService cashAccountService;

    @Autowired
    public AccountController(AccountService accountService,
                             GoldAccountService goldAccountService,
                             CashAccountService cashAccountService) {
        this.accountService = accountService;
        this.goldAccountService = goldAccountService;
        this.cashAccountService = cashAccountService;
    }

    @ApiOperation(value = "9-02-1 获取用户账号详情", notes = "返回用户详情和其账号的余额详情")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @GetMapping
    public ResponseJson<AccountAggregateDto> getDetail(AccountPublicBriefParam param) {
        return ResponseJson.ok(accountService.getDetail(param));
    }

    /**
     * This is the only POST in the class: the stay-time figures arrive as a JSON body, and the
     * gold service's Boolean is returned unchanged.
     */
    @ApiOperation(value = "9-02-2 更新用户APP停留时长", notes = "App唤醒后开始计算，进入后台时上报，用户停留时长每日会结算为金币")
    @PostMapping(value = "report")
    public ResponseJson<Boolean> reportLiveTime(@RequestBody ReportLiveTimeParam param) {
        return ResponseJson.ok(goldAccountService.reportLiveTime(param));
    }

    /**
     * Takes the same parameter type as getDetail but is answered by loadAccountCache, which
     * returns an AccountDetailDto instead of the aggregate.
     */
    @ApiOperation(value = "9-02-3 账号简要信息", notes = "用户首页用于获取简要账号信息，包括当前持有金币")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @GetMapping(value = "brief")
    public ResponseJson<AccountDetailDto> getBrief(AccountPublicBriefParam accountPublicBriefParam) {
        return ResponseJson.ok(accountService.loadAccountCache(accountPublicBriefParam));
    }

    /**
     * Paging comes from FlowPageParam, bound from the query string. The response is a bare list
     * with no total count, and cash flow below works the same way.
     */
    @ApiOperation(value = "9-02-4 获取用户金币流水", notes = "我的-金币明细-分页获取用户金币流水信息")
    @GetMapping(value = "gold/flow")
    public ResponseJson<List<GoldFlowDto>> getGoldFlow(FlowPageParam param) {
        return ResponseJson.ok(goldAccountService.getGoldFlow(param));
    }

    @ApiOperation(value = "9-02-5 获取用户现金流水", notes = "我的-佣金明细-结算明细-分页获取用户现金流水信息")
    @GetMapping(value = "cash/flow")
    public ResponseJson<List<CashFlowDto>> getCashFlow(FlowPageParam param) {
        return ResponseJson.ok(cashAccountService.getCashFlow(param));
    }

    /**
     * Takes no input; the whole tab list comes from accountService.getList.
     */
    @ApiOperation(value = "9-02-6 获取现金收益类型", notes = "我的-佣金明细-tab标签 0：全部 1：购物结算 2：视频红包 3：邀请奖励 4：其他")
    @GetMapping(value = "money/type")
    public ResponseJson<List<AccountIncomeTypeDto>> getMoneyType() {
        return ResponseJson.ok(accountService.getList());
    }

    @ApiOperation(value = "9-02-7 获取用户账号基本信息", notes = "获取用户账号基本信息（不包括金额等信息）")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @GetMapping(value = "account/brief")
    public ResponseJson<UserDetailVO> getAccountBrief(AccountPublicBriefParam param) {
        return ResponseJson.ok(accountService.getAccountBrief(param));
    }

    /**
     * Balance uses its own AccountBalanceParam, while the other account lookups share
     * AccountPublicBriefParam.
     */
    @ApiOperation(value = "9-02-8 获取用户账户可用余额", notes = "获取用户账户可用余额")
    @GetMapping(value = "account/balance")
    public ResponseJson<UserAccountBalanceVO> getAccountBalance(AccountBalanceParam param) {
        return ResponseJson.ok(accountService.getAccountBalance(param));
    }
}
