/*
 * Implements the WeChat H5 pay mode for mobile browsers. create places a unified order carrying H5
 * scene information and returns the MWEB URL from the result as the payment link, together with
 * the order number. Notification handling is inherited from the WeChat base class.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.github.binarywang.wxpay.bean.order.WxPayMwebOrderResult;
import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WechatPayModeServiceImpl extends AbstractWechatPayModeService<PaymentOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(WechatPayModeServiceImpl.class);

    /**
     * This field hides the base class's protected field of the same name. create uses this
     * constructor-injected instance, while the inherited callBack uses the base field.
     */
    private final WxPayService wxH5PayService;

    @Override
    public PayTypeEnum support() {
        return PayTypeEnum.WX_PAY;
    }

    @Override
    public PaymentOrderDTO create(UserPayOrderInfoContext paymentOrderDetail) {
        WxPayMwebOrderResult result = createOrder(paymentOrderDetail);
        // When ordering failed, no link is set on the context and null is returned.
        if (Objects.nonNull(result)) {
            paymentOrderDetail.setLink(result.getMwebUrl());
            return new PaymentOrderDTO(paymentOrderDetail.getLink(), paymentOrderDetail.getOrderNo());
        }
        return null;
    }

    private WxPayMwebOrderResult createOrder(UserPayOrderInfoContext paymentOrder) {
        try {
            WxPayUnifiedOrderRequest wxPayUnifiedOrderRequest = new WxPayUnifiedOrderRequest();
            wxPayUnifiedOrderRequest.setDeviceInfo("WEB");
            wxPayUnifiedOrderRequest.setOutTradeNo(paymentOrder.getOrderNo());
            wxPayUnifiedOrderRequest.setBody("趣淘金终身会员");
            // The scene info JSON declares a Wap scene with a site address and name, which the H5
            // payment request carries.
            wxPayUnifiedOrderRequest.setSceneInfo("{\"h5_info\": {\"type\":\"Wap\",\"wap_url\": \"https://web.shop.example/h5/fossicker\",\"wap_name\": \"趣淘金支付\"}}");
            // The amount is sent in fen, e.g. 9.9 becomes 990.
            wxPayUnifiedOrderRequest.setTotalFee(BaseWxPayRequest.yuanToFen(paymentOrder.getMoney().toString()));
            wxPayUnifiedOrderRequest.setSpbillCreateIp(paymentOrder.getClientIp());
            // The result is cast to WxPayMwebOrderResult, whose MWEB URL create uses as the
            // payment link.
            return (WxPayMwebOrderResult) wxH5PayService.createOrder(wxPayUnifiedOrderRequest);
        } catch (WxPayException e) {
            log.error("微信下单失败！订单号：{},原因:{}", paymentOrder.getOrderNo(), e.getMessage());
            log.error("下单异常：", e);
        }
        // Reached only after a WxPayException, so null here means the order could not be placed.
        return null;
    }

    @Autowired
    public WechatPayModeServiceImpl(WxPayService wxH5PayService) {
        this.wxH5PayService = wxH5PayService;
    }
}
