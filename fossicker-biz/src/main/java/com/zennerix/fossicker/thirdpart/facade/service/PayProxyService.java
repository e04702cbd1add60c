/*
 * Defines a payment proxy that builds a payment order from a user's order context, and handles a
 * payment callback identified by an outTradeNo and raw data.
 */
package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;

/**
 * The create method's result type T is chosen by the caller, constrained only to PaymentOrderDTO
 * subtypes.
 */
public interface PayProxyService {

    /**
     * 创建支付信息
     * @param userPayOrderInfoContext 支付订单信息
     */
    <T extends PaymentOrderDTO> T create(UserPayOrderInfoContext userPayOrderInfoContext);

    /**
     * 支付回调
     */
    String notifyPay(String outTradeNo, String data);
}
