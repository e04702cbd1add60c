/*
 * Sends a transfer-to-balance payment through WeChat Pay using the wxH5PayService merchant. It
 * copies the caller's withdraw request into the library's EntPayRequest and signs it with that
 * merchant's config. It then posts it with the merchant certificate to the transfers path and
 * copies the parsed reply into a WxWithdrawResult. The client type argument is used only in the
 * debug log.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.github.binarywang.wxpay.bean.entpay.EntPayRequest;
import com.github.binarywang.wxpay.bean.entpay.EntPayResult;
import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;
import com.zennerix.fossicker.thirdparty.service.impl.pay.wechat.bo.WxWithdrawResult;
import com.zennerix.fossicker.thirdparty.service.impl.pay.wechat.param.WxPayWithdrawRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微信企业付款（提现到零钱）：APP与小程序提现使用同一商户，付款appid由请求指定。
 * 微信的应答原样返回（含失败时的错误码），由调用方判断是否成功
 */
@Service
public class WechatWithdrawProxyService {

    private static final Logger logger = LoggerFactory.getLogger(WechatWithdrawProxyService.class);

    private static final String TRANSFERS_URL = "/mmpaymkttransfers/promotion/transfers";

    @Autowired
    private WxPayService wxH5PayService;

    public WxWithdrawResult transfers(WxPayWithdrawRequest request, Byte withdrawClientType) throws WxPayException {
        logger.debug("企业付款，客户端类型：{}，付款单号：{}", withdrawClientType, request.getPartnerTradeNo());
        EntPayRequest entPayRequest = EntPayRequest.newBuilder()
                .mchAppid(request.getMchAppid())
                .deviceInfo(request.getDeviceInfo())
                .partnerTradeNo(request.getPartnerTradeNo())
                .openid(request.getOpenId())
                .checkName(request.getCheckName())
                .reUserName(request.getReUserName())
                .amount(request.getAmount())
                .description(request.getDesc())
                .spbillCreateIp(request.getSpbillCreateIp())
                .build();
        // Must run before toXML, because it fills the signature and any config defaults that the
        // posted body carries.
        entPayRequest.checkAndSign(wxH5PayService.getConfig());
        String url = wxH5PayService.getPayBaseUrl() + TRANSFERS_URL;
        // The true flag makes the post use the merchant key certificate, which the transfer
        // interface requires.
        String responseContent = wxH5PayService.post(url, entPayRequest.toXML(), true);
        // There is no checkResult call here, so FAIL codes come back inside the returned object
        // rather than as a WxPayException. Errors raised by post still throw.
        EntPayResult entPayResult = BaseWxPayResult.fromXML(responseContent, EntPayResult.class);
        WxWithdrawResult result = new WxWithdrawResult();
        // Copies properties by matching name; every EntPayResult field carries over because
        // WxWithdrawResult extends that class.
        BeanUtils.copyProperties(entPayResult, result);
        return result;
    }
}
