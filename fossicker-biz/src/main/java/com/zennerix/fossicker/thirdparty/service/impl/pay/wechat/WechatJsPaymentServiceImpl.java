/*
 * Creates WeChat JSAPI orders and returns the signed parameters the page needs to start payment.
 * create calls createOrder, which turns the authorization code into the payer's openid and places
 * a unified order in fen. create then copies the returned JSAPI result into a PaymentMpOrderDTO.
 * Callbacks and refunds come from the shared WeChat base class.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentMpOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpAuthFacadeService;
import com.github.binarywang.wxpay.bean.order.WxPayMpOrderResult;
import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.github.binarywang.wxpay.exception.WxPayException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WechatJsPaymentServiceImpl extends AbstractWechatPaymentService<PaymentMpOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(WechatJsPaymentServiceImpl.class);
    /**
     * Resolves the authorization code carried in the order context to a WeChat user and its
     * openid.
     */
    private final WxMpAuthFacadeService wxMpAuthFacadeService;

    /**
     * Selects this service for the JSAPI pay type.
     */
    @Override
    public PayTypeEnum support() {
        return PayTypeEnum.WX_JS_API_PAY;
    }

    /**
     * Returns null when createOrder failed; mchId is added only when the client has a config.
     */
    @Override
    public PaymentMpOrderDTO create(UserPayOrderInfoContext paymentOrderDetail) {
        WxPayMpOrderResult result = createOrder(paymentOrderDetail);
        PaymentMpOrderDTO paymentMpOrderDTO = null;
        if (result != null) {
            paymentMpOrderDTO = new PaymentMpOrderDTO();
            paymentMpOrderDTO.setAppId(result.getAppId());
            paymentMpOrderDTO.setNonceStr(result.getNonceStr());
            paymentMpOrderDTO.setPackageValue(result.getPackageValue());
            paymentMpOrderDTO.setPaySign(result.getPaySign());
            paymentMpOrderDTO.setSignType(result.getSignType());
            paymentMpOrderDTO.setTimeStamp(result.getTimeStamp());
            paymentMpOrderDTO.setOrderNo(paymentOrderDetail.getOrderNo());
            if (wxH5PayService.getConfig() != null) {
                paymentMpOrderDTO.setMchId(wxH5PayService.getConfig().getMchId());
            }
        }
        return paymentMpOrderDTO;
    }

    private WxPayMpOrderResult createOrder(UserPayOrderInfoContext paymentOrder) {
        try {
            WxPayUnifiedOrderRequest wxPayUnifiedOrderRequest = new WxPayUnifiedOrderRequest();
            wxPayUnifiedOrderRequest.setDeviceInfo("WEB");
            wxPayUnifiedOrderRequest.setOutTradeNo(paymentOrder.getOrderNo());
            wxPayUnifiedOrderRequest.setBody("惠好省终身会员");
            // yuanToFen converts the amount string, so 9.90 is sent as 990.
            wxPayUnifiedOrderRequest.setTotalFee(BaseWxPayRequest.yuanToFen(paymentOrder.getMoney().toString()));
            wxPayUnifiedOrderRequest.setSpbillCreateIp(paymentOrder.getClientIp());
            // JSAPI orders need the payer's openid, which is set below.
            wxPayUnifiedOrderRequest.setTradeType("JSAPI");
            WxUserInfo wxUserInfo = wxMpAuthFacadeService.getUserByCode2(paymentOrder.getCode());
            // A missing openid is only logged, and the order request is still sent.
            if (wxUserInfo.getOpenId() == null) {
                log.error("微信授权信息获取失败，code为：[{}]", paymentOrder.getCode());
            }
            wxPayUnifiedOrderRequest.setOpenid(wxUserInfo.getOpenId());
            WxPayMpOrderResult wxPayMpOrderResult = wxH5PayService.createOrder(wxPayUnifiedOrderRequest);
            return wxPayMpOrderResult;

        } catch (WxPayException e) {
            log.error("微信下单失败！订单号：{},原因:{}", paymentOrder.getOrderNo(), e.getMessage());
            log.error("下单异常：", e);
            // WeChat errors are logged and turned into null, which create passes on to its caller.
            return null;
        }
    }

    /**
     * Constructor injection for the authorization service; the base-class fields are filled by
     * field injection.
     */
    @Autowired
    public WechatJsPaymentServiceImpl(WxMpAuthFacadeService wxMpAuthFacadeService) {
        this.wxMpAuthFacadeService = wxMpAuthFacadeService;
    }
}
