/*
 * Implements the WeChat JSAPI pay mode. create resolves the payer's openid from an authorisation
 * code and places a JSAPI unified order through the inherited WxPayService. It copies the signed
 * parameters from the result into a PaymentMpOrderDTO, which the client uses to start payment.
 * Notification handling is inherited from the WeChat base class.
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
public class WechatJsPayModeServiceImpl extends AbstractWechatPayModeService<PaymentMpOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(WechatJsPayModeServiceImpl.class);

    private final WxMpAuthFacadeService wxMpAuthFacadeService;


    @Override
    public PayTypeEnum support() {
        return PayTypeEnum.WX_JS_API_PAY;
    }

    @Override
    public PaymentMpOrderDTO create(UserPayOrderInfoContext paymentOrderDetail) {
        WxPayMpOrderResult result = createOrder(paymentOrderDetail);
        // Stays null when ordering failed, so callers get null rather than a partly filled DTO.
        PaymentMpOrderDTO paymentMpOrderDTO = null;
        if (result != null) {
            paymentMpOrderDTO = new PaymentMpOrderDTO();
            // The six copied fields are the parameters the client-side JSAPI payment call needs.
            // The order number is added so the client can refer back to the order.
            paymentMpOrderDTO.setAppId(result.getAppId());
            paymentMpOrderDTO.setNonceStr(result.getNonceStr());
            paymentMpOrderDTO.setPackageValue(result.getPackageValue());
            paymentMpOrderDTO.setPaySign(result.getPaySign());
            paymentMpOrderDTO.setSignType(result.getSignType());
            paymentMpOrderDTO.setTimeStamp(result.getTimeStamp());
            paymentMpOrderDTO.setOrderNo(paymentOrderDetail.getOrderNo());
        }
        return paymentMpOrderDTO;
    }

    private WxPayMpOrderResult createOrder(UserPayOrderInfoContext paymentOrder) {
        try {
            WxPayUnifiedOrderRequest wxPayUnifiedOrderRequest = new WxPayUnifiedOrderRequest();
            wxPayUnifiedOrderRequest.setDeviceInfo("WEB");
            wxPayUnifiedOrderRequest.setOutTradeNo(paymentOrder.getOrderNo());
            wxPayUnifiedOrderRequest.setBody("趣淘金终身会员");
            // yuanToFen turns the decimal amount string into integer fen, e.g. 9.9 becomes 990.
            // This matches the fen comparison in the inherited callBack.
            wxPayUnifiedOrderRequest.setTotalFee(BaseWxPayRequest.yuanToFen(paymentOrder.getMoney().toString()));
            wxPayUnifiedOrderRequest.setSpbillCreateIp(paymentOrder.getClientIp());
            // The JSAPI trade type needs the payer's openid, which is fetched next from the
            // authorisation code.
            wxPayUnifiedOrderRequest.setTradeType("JSAPI");

            // 授权信息获取
            WxUserInfo wxUserInfo = wxMpAuthFacadeService.getUserByCode(paymentOrder.getCode());
            if (wxUserInfo.getOpenId() == null) {
                log.error("微信授权信息获取失败，code为：[{}]", paymentOrder.getCode());
            }
            wxPayUnifiedOrderRequest.setOpenid(wxUserInfo.getOpenId());
            // For this trade type the service's createOrder result is cast to WxPayMpOrderResult,
            // which carries the signed client parameters.
            return (WxPayMpOrderResult) wxH5PayService.createOrder(wxPayUnifiedOrderRequest);
        } catch (WxPayException e) {
            log.error("微信下单失败！订单号：{},原因:{}", paymentOrder.getOrderNo(), e.getMessage());
            log.error("下单异常：", e);
            // Only WxPayException is caught; other runtime errors propagate to the caller of
            // create.
            return null;
        }
    }

    /**
     * Only the authorisation facade comes through the constructor. The pay service, lock and other
     * collaborators are field-injected in the base classes.
     */
    @Autowired
    public WechatJsPayModeServiceImpl(WxMpAuthFacadeService wxMpAuthFacadeService) {
        this.wxMpAuthFacadeService = wxMpAuthFacadeService;
    }
}
