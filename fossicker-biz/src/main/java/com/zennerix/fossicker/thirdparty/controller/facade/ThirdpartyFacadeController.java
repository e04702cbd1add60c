/*
 * Serves internal endpoints under facade/thirdparty for other services: a generic withdrawal, a
 * WeChat withdrawal and a refund request. Each one hands its body straight to
 * WithdrawFacadeService, which is injected through the constructor. The two withdrawal endpoints
 * call the same service method and always wrap the result with ResponseJson.ok. The refund
 * endpoint passes its result to ResponseJson.build instead.
 */
package com.zennerix.fossicker.thirdparty.controller.facade;

import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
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

@Api(tags = "3-01 [内部]第三方服务对内暴露的接口", description = "第三方服务对其他服务提供的内部接口")
@RestController
@RequestMapping("facade/thirdparty")
public class ThirdpartyFacadeController {

    /**
     * Final and set only in the constructor, so every handler shares one service instance.
     */
    private final WithdrawFacadeService withdrawFacadeService;

    @Autowired
    public ThirdpartyFacadeController(WithdrawFacadeService withdrawFacadeService) {
        this.withdrawFacadeService = withdrawFacadeService;
    }

    @PostMapping("withdraw")
    @ApiOperation(value = "3-01-01 提现", notes = "根据请求参数，发起提现")
    public ResponseJson<BaseWithdrawDTO> withdraw(@RequestBody WithdrawParam withdrawParam) {
        // No success check happens here, so the service must signal any failure by throwing.
        return ResponseJson.ok(withdrawFacadeService.withdraw(withdrawParam));
    }

    @PostMapping("withdraw/wechat")
    @ApiOperation(value = "3-01-02 微信提现", notes = "根据微信请求参数，发起提现")
    public ResponseJson<WechatWithdrawDTO> wechatWithdraw(@RequestBody WithdrawParam withdrawParam) {
        // The shared result is cast down, so a withdrawal that yields another BaseWithdrawDTO
        // subtype throws ClassCastException instead of returning.
        return ResponseJson.ok((WechatWithdrawDTO) withdrawFacadeService.withdraw(withdrawParam));
    }

    @PostMapping("refund")
    @ApiOperation(value = "3-01-03 申请退款", notes = "根据订单编号进行退款申请")
    public ResponseJson refund(@RequestBody PaymentRefundParam param) {
        // The submitRefund result goes to build rather than ok, so that result decides the
        // response, and the return type stays raw.
        return ResponseJson.build(withdrawFacadeService.submitRefund(param));
    }
}
