/*
 * Sends WeChat Pay H5 requests: a plain unified order and a combined sign-contract-and-pay order.
 * Each method copies the caller's fields into a request and sends it. A result counts as success
 * only when both the return code and the result code are "SUCCESS". On a failed result or a
 * WxPayException the method logs the details and returns an empty DTO instead of throwing, so
 * callers must check for missing fields.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.thirdpart.facade.dto.WxH5ContractDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WxPayDTO;
import com.zennerix.fossicker.thirdpart.facade.param.WxH5ContractParam;
import com.zennerix.fossicker.thirdpart.facade.param.WxPayParam;
import com.zennerix.fossicker.thirdpart.facade.service.WxPayFacadeService;
import com.zennerix.fossicker.thirdparty.service.impl.contract.WxContractPayService;
import com.zennerix.fossicker.thirdparty.service.impl.contract.WxContractPayServiceImpl;
import com.zennerix.fossicker.thirdparty.service.impl.contract.WxPayContractOrderRequest;
import com.zennerix.fossicker.thirdparty.service.impl.contract.WxPayContractOrderResult;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.github.binarywang.wxpay.bean.result.WxPayUnifiedOrderResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *    微信支付服务实现
 * </p>
 */
@Service
public class WxPayFacadeServiceImpl implements WxPayFacadeService {

    private static final Logger log = LoggerFactory.getLogger(WxPayFacadeServiceImpl.class);
    @Autowired
    private WxPayService wxH5PayService;

    @Override
    public WxPayDTO h5Pay(WxPayParam wxPayParam) {
        // Copies the snake-case fields from the parameter into the library's unified-order builder
        // one for one; no trade type is set here.
        WxPayUnifiedOrderRequest wxPayUnifiedOrderRequest = WxPayUnifiedOrderRequest.newBuilder().body(wxPayParam.getBody())
                .notifyUrl(wxPayParam.getNotify_url())
                .spbillCreateIp(wxPayParam.getSpbill_create_ip())
                .totalFee(wxPayParam.getTotal_fee())
                .sceneInfo(wxPayParam.getScene_info())
                .outTradeNo(wxPayParam.getOut_trade_no())
                .build();
        try {
            // The debug check skips JSON serialisation of the request when debug logging is off.
            if(log.isDebugEnabled()){
                log.debug("发起微信【支付】请求数据: {}",JSON.toJSONString(wxPayUnifiedOrderRequest));
            }
            WxPayUnifiedOrderResult wpuor = wxH5PayService.unifiedOrder(wxPayUnifiedOrderRequest);
            if(log.isDebugEnabled()){
                log.debug("发起微信【支付】返回数据: {}",JSON.toJSONString(wpuor));
            }
            // WeChat reports the communication outcome in the return code and the business outcome
            // in the result code, and both must be "SUCCESS". A null result counts as a failure.
            if(Objects.nonNull(wpuor) && Objects.equals("SUCCESS", wpuor.getReturnCode()) && Objects.equals("SUCCESS", wpuor.getResultCode())){
                // Returns the H5 redirect URL, the prepay id and the trade type from the WeChat
                // reply.
                return WxPayDTO.newBuilder().mweb_url(wpuor.getMwebUrl()).prepay_id(wpuor.getPrepayId()).trade_type(wpuor.getTradeType()).build();
            }
            log.warn("发起微信【支付】失败，返回数据: {}",JSON.toJSONString(wpuor));
        } catch (WxPayException e) {
            // The exception's raw XML is logged, because it contains WeChat's error reply.
            log.error("向微信发起H5支付失败，失败信息\n{}",e.getXmlString());
        }
        // Reached on any failure. The DTO has no fields set, so a missing mweb_url is how the
        // caller tells that the payment did not start.
        return WxPayDTO.newBuilder().build();
    }

    @Override
    public WxH5ContractDTO h5Contract(WxH5ContractParam param) {
        // The trade type is fixed to "MWEB", the H5 type; the plan id, contract code, request
        // serial, display account and contract notify URL carry the signing part.
        WxPayContractOrderRequest request = WxPayContractOrderRequest.newBuilder()
                .outTradeNo(param.getOutTradeNo()).body(param.getTradeOrderDesc()).notifyUrl(param.getNotifyUrl())
                .totalFee(param.getTotalFee()).spbillCreateIp(param.getSpbillCreateIp()).tradeType("MWEB")
                .planId(param.getPlanId()).contractCode(param.getContractCode()).requestSerial(param.getRequestSerial())
                .contractDisplayAccount(param.getContractDisplayAccount()).contractNotifyUrl(param.getContractNotifyUrl())
                .build();

        try {

            if(log.isDebugEnabled()){
                log.debug("发起微信【签约支付】请求数据: {}",JSON.toJSONString(request));
            }
            // The contract service is created on each call here, not injected like wxH5PayService.
            WxContractPayService wxContractPayService=new WxContractPayServiceImpl();
            WxPayContractOrderResult orderResult = wxContractPayService.contractorder(request);
            if(log.isDebugEnabled()){
                log.debug("发起微信【签约支付】返回数据: {}",JSON.toJSONString(orderResult));
            }
            // Uses the same two-code success rule as h5Pay.
            if(Objects.nonNull(orderResult) && Objects.equals("SUCCESS", orderResult.getReturnCode()) && Objects.equals("SUCCESS", orderResult.getResultCode())){
                return WxH5ContractDTO.builder().mwebUrl(orderResult.getMwebUrl()).outTradeNo(orderResult.getOutTradeNo()).build();
            }
            log.warn("发起微信【签约支付】失败，返回数据: {}",JSON.toJSONString(orderResult));
        } catch (WxPayException e) {
            log.error("向微信发起H5签约失败，失败信息\n{}",e.getXmlString());
        }
        // Empty DTO on any failure; a missing mwebUrl tells the caller that signing did not start.
        return WxH5ContractDTO.builder().build();
    }
}
