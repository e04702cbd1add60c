/*
 * Exposes two internal POST endpoints under thirdparty/internal/withdraw that pass the JSON
 * request body unchanged to the injected withdraw facade and wrap its result with ResponseJson.ok;
 * both endpoints call the same facade method and differ only in the result type they declare.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.thirdpart.facade.service.WithdrawFacadeService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 提现相关内部接口
 */
@Api(tags = "3-01 提现相关内部接口",description = "提现相关内部接口")
@RestController
@RequestMapping("thirdparty/internal/withdraw")
public class WithdrawInternalController {

    @Autowired
    private WithdrawFacadeService withdrawFacadeService;

    @PostMapping("")
    @ApiOperation(value = "3-01-01 提现", notes = "根据请求参数，发起提现")
    public ResponseJson<BaseWithdrawDTO> withdraw(@RequestBody WithdrawParam withdrawParam){
        // The facade result is returned as the base type, so whatever withdrawal subtype it
        // produces passes through as is.
        return ResponseJson.ok(withdrawFacadeService.withdraw(withdrawParam));
    }

    @PostMapping("wechat")
    @ApiOperation(value = "3-01-02 微信提现", notes = "根据微信请求参数，发起提现")
    public ResponseJson<WechatWithdrawDTO> wechatWithdraw(@RequestBody WithdrawParam withdrawParam){
        // Same facade call as the generic endpoint; the cast throws ClassCastException when the
        // returned result is not a WechatWithdrawDTO.
        return ResponseJson.ok((WechatWithdrawDTO) withdrawFacadeService.withdraw(withdrawParam));
    }
}
