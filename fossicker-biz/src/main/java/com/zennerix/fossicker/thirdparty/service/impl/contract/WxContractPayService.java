package com.zennerix.fossicker.thirdparty.service.impl.contract;

import com.github.binarywang.wxpay.exception.WxPayException;

/**
 * 微信支付中签约（委托代扣签约并支付）
 */
public interface WxContractPayService {

    /**
     * 支付中签约下单
     */
    WxPayContractOrderResult contractorder(WxPayContractOrderRequest request) throws WxPayException;
}
