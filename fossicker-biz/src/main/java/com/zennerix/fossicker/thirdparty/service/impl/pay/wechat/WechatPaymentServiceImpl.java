/*
 * Creates WeChat H5 (MWEB) payment orders for mobile browsers. createOrder places a unified order
 * in fen with H5 scene info. create turns the returned redirect URL into a PaymentOrderDTO
 * carrying the order number and merchant id. Callbacks and refunds come from the shared WeChat
 * base class.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.github.binarywang.wxpay.bean.order.WxPayMwebOrderResult;
import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.github.binarywang.wxpay.exception.WxPayException;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WechatPaymentServiceImpl extends AbstractWechatPaymentService<PaymentOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(WechatPaymentServiceImpl.class);

    /**
     * Selects this service for the WX_PAY type.
     */
    @Override
    public PayTypeEnum support() {
        return PayTypeEnum.WX_PAY;
    }

    /**
     * Stores the MWEB URL on the context as its link, then builds the DTO from that link. Returns
     * null when ordering failed.
     */
    @Override
    public PaymentOrderDTO create(UserPayOrderInfoContext paymentOrderDetail) {
        WxPayMwebOrderResult result = createOrder(paymentOrderDetail);
        if (Objects.nonNull(result)) {
            paymentOrderDetail.setLink(result.getMwebUrl());
            PaymentOrderDTO order = new PaymentOrderDTO(paymentOrderDetail.getLink(), paymentOrderDetail.getOrderNo());
            if (wxH5PayService.getConfig() != null) {
                order.setMchId(wxH5PayService.getConfig().getMchId());
            }
            return order;
        }
        return null;
    }

    private WxPayMwebOrderResult createOrder(UserPayOrderInfoContext paymentOrder) {
        try {
            WxPayUnifiedOrderRequest wxPayUnifiedOrderRequest = new WxPayUnifiedOrderRequest();
            wxPayUnifiedOrderRequest.setDeviceInfo("WEB");
            wxPayUnifiedOrderRequest.setOutTradeNo(paymentOrder.getOrderNo());
            wxPayUnifiedOrderRequest.setBody("惠好省终身会员");
            // H5 orders carry scene info that describes the paying site as a WAP page.
            wxPayUnifiedOrderRequest.setSceneInfo("{\"h5_info\": {\"type\":\"Wap\",\"wap_url\": \"https://h5.example/pay\",\"wap_name\": \"惠好省支付\"}}");
            // The amount in yuan is converted to fen, so 19.90 becomes 1990.
            wxPayUnifiedOrderRequest.setTotalFee(BaseWxPayRequest.yuanToFen(paymentOrder.getMoney().toString()));
            wxPayUnifiedOrderRequest.setSpbillCreateIp(paymentOrder.getClientIp());

            WxPayMwebOrderResult wxPayMwebOrderResult = wxH5PayService.createOrder(wxPayUnifiedOrderRequest);
            return wxPayMwebOrderResult;

        } catch (WxPayException e) {
            log.error("微信下单失败！订单号：{},原因:{}", paymentOrder.getOrderNo(), e.getMessage());
            log.error("下单异常：", e);
            // Errors become null so that create can return null.
            return null;
        }
    }

    /**
     * Takes no constructor arguments; every dependency comes from the base-class fields.
     */
    @Autowired
    public WechatPaymentServiceImpl() {}
}
