/*
 * Looks up the payment amount for a membership-card type through UserPayorderInfoFacadeService and
 * returns it with the type as a PayConfigDTO. The amount is cut to two decimal places.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.thirdparty.model.dto.PayConfigDTO;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoConfigDTO;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付订单配置
 **/
@RestController
@RequestMapping("thirdparty/pay/config")
@Api(tags = "3-05 支付配置", description = "支付配置信息")
public class PayConfigController {

    /**
     * Final facade set once by constructor injection.
     */
    private final UserPayorderInfoFacadeService userPayorderInfoFacadeService;

    @Autowired
    public PayConfigController(UserPayorderInfoFacadeService userPayorderInfoFacadeService) {
        this.userPayorderInfoFacadeService = userPayorderInfoFacadeService;
    }


    @ApiOperation(value = "3-05-01 获取支付配置信息",notes = "获取配置信息 1:会员卡")
    @ApiImplicitParam(value ="type",name ="获取支付配置信息 1：单张会员卡 2:连续包月会员卡" )
    @GetMapping("/getInfo")
    public ResponseJson<PayConfigDTO> getInfo(@NotNull @RequestParam Integer type) {
        // A null moneyInfo, or a null money inside it, would throw NullPointerException on the
        // next statement.
        PayorderInfoConfigDTO moneyInfo = userPayorderInfoFacadeService.getMoneyInfo(type);
        // ROUND_DOWN truncates toward zero rather than rounding. For example, 19.999 becomes
        // 19.99, 19.9 becomes 19.90, and -1.005 becomes -1.00.
        return ResponseJson.ok(PayConfigDTO.builder()
                .money(moneyInfo.getMoney().setScale(2,BigDecimal.ROUND_DOWN))
                .type(moneyInfo.getType())
                .newBuilder());
    }

}
