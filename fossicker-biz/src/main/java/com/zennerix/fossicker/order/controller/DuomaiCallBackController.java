/*
 * Exposes a versioned public GET callback for order notices. Spring binds the query parameters
 * onto a MeituanOrderSourceInfo, which is passed unchanged to
 * MeituanTakeOutOrderService.orderNotice, and that call's Integer result becomes the response
 * body.
 */
package com.zennerix.fossicker.order.controller;

import com.zennerix.fossicker.order.model.dto.MeituanOrderSourceInfo;
import com.zennerix.fossicker.order.service.MeituanTakeOutOrderService;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "05-05 多麦订单回调接口", description = "多麦订单回调接口")
@RestController
@RequestMapping(value = {"{version}/order/public/callback/duomai"})
public class DuomaiCallBackController {

    @Autowired
    private MeituanTakeOutOrderService meituanTakeOutOrderService;


    @ApiVersion(1)
    @GetMapping("")
    @ApiOperation(value = "5-05-1 多麦订单回调接口", notes = "多麦订单回调接口")
    public Integer orderCallBack( MeituanOrderSourceInfo orderInfo) {
        // Nothing here catches exceptions, so a failure inside orderNotice goes to Spring's error
        // handling instead of returning an Integer.
        return meituanTakeOutOrderService.orderNotice(orderInfo);
    }

}
