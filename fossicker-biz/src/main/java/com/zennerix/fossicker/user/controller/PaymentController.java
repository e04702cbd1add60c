/*
 * Creates a WeChat or Alipay payment order for buying membership, mounted under a {version}/pay
 * path, with the order handler tagged @ApiVersion(1). The handler copies the caller's IP into the
 * UserPayParam and passes it to UserPayOrderInfoService.addUserOrder. It then maps the returned
 * Message to either the PaymentOrderDTO stored under "result" or a bad request carrying the last
 * message.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.service.UserPayOrderInfoService;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.user.model.param.UserPayParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 支付相关接口
 * </p>
 *
 */
@Api(tags = "9-09 支付相关接口", description = "用于支付购买vip会员")
@RestController
@RequestMapping("{version}/pay")
public class PaymentController {

    private static final Logger log = LoggerFactory.getLogger(PaymentController.class);

    @ApiOperation(value = "9-09-01 微信/支付宝下单【新】", notes = "微信/支付宝支付，保存订单，并返回微信跳转url【新】")
    @ApiVersion(1)
    @PostMapping("/order")
    public ResponseJson<PaymentOrderDTO> payOrderNew(@RequestBody UserPayParam userPayParam, HttpServletRequest request) {
        // The IP must be on the param before addUserOrder runs, because the service receives only
        // the param and not the request.
        String ip = WebUtils.getIpAddr(request);
        userPayParam.setIp(ip);
        Message message = userPayorderInfoService.addUserOrder(userPayParam);
        if (message.isSuccess()) {
            return ResponseJson.ok(message.getParam("result"));
        } else {
            return ResponseJson.badReqeuset(message.getLastMessage());
        }
    }


    /**
     * Declared after the handler, but it is final and assigned in the constructor, so it is set
     * before any request arrives.
     */
    private final UserPayOrderInfoService userPayorderInfoService;


    @Autowired
    public PaymentController(UserPayOrderInfoService userPayorderInfoService) {
        this.userPayorderInfoService = userPayorderInfoService;
    }
}
