/*
 * Connects the shared payment service to Alipay. It creates prepay orders, confirms payment
 * notifications and submits refunds. create() picks Alipay's trade-create API when a buyer id is
 * present and wap page pay when it is not, and hands the response body back as the payment link.
 * callBack() handles an order only while it is WAIT_PAY and confirms the notification with a fresh
 * trade query before marking the order paid. It then runs afterPayment and drops the order's Redis
 * hash entry. submitRefund() records a refund order before calling Alipay and then sets that
 * record's status from the response code.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.alipay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.alipay.api.response.AlipayTradeWapPayResponse;
import com.zennerix.fossicker.common.config.BizConfigProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.thirdpart.facade.config.AlipayProperties;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdparty.model.param.AlipayNotifyResult;
import com.zennerix.fossicker.thirdparty.service.impl.pay.AbstractPaymentService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring component whose support() ties it to ALI_PAY; every gateway call goes through the
 * injected AlipayClient.
 */
@Component
public class AliPaymentServiceImpl extends AbstractPaymentService<PaymentOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(AliPaymentServiceImpl.class);
    private final AlipayClient alipayClient;
    private final AlipayProperties alipayProperties;
    private final BizConfigProperties bizConfigProperties;
    private final RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Trade statuses counted as paid; the notification and the follow-up query must each carry one
     * of them.
     */
    private static final String[] SUCCESS_STATUS = new String[]{"TRADE_FINISHED","TRADE_SUCCESS"};
    /**
     * Gateway code for a successful call, checked on both query and refund responses.
     */
    private static final String SUCCESS_CODE = "10000";

    @Override
    public PayTypeEnum support() {
        return PayTypeEnum.ALI_PAY;
    }

    @Override
    public PaymentOrderDTO create(UserPayOrderInfoContext context) {
        try {
            // A non-blank buyer id selects the trade-create API, which carries that buyer; a blank
            // or null id falls through to wap page pay.
            if(StringUtils.isNotBlank(context.getBuyerId())) {
                AlipayTradeCreateResponse response = alipayClient.execute(createTradePayRequest(context));
                context.setLink(response.getBody());
                context.setOrderNo(context.getOrderNo());
                logger.info("支付宝预支付返回信息：[{}]", JSON.toJSONString(response));
            }else {
                // Page pay goes through pageExecute rather than execute, and its body is used as
                // the link just as in the other branch.
                AlipayTradeWapPayResponse response = alipayClient.pageExecute(createWapPayRequest(context));
                context.setLink(response.getBody());
                context.setOrderNo(context.getOrderNo());
                logger.info("支付宝预支付返回信息：[{}]", JSON.toJSONString(response));
            }
        } catch (AlipayApiException e) {
            logger.error("创建支付宝预支付信息失败，请求参数:{}",JSON.toJSONString(context),e);
            // Any SDK failure yields null instead of an order, so callers must handle a null
            // result.
            return null;
        }

        // The merchant id on the returned order is the Alipay app id from configuration.
        PaymentOrderDTO order = new PaymentOrderDTO(context.getLink(), context.getOrderNo());
        order.setMchId(alipayProperties.getAppId());
        return order;
    }


    private AlipayTradeCreateRequest createTradePayRequest(UserPayOrderInfoContext context){
        AlipayTradeCreateRequest tradeCreateRequest = new AlipayTradeCreateRequest();
        tradeCreateRequest.setBizModel(createTradePayModel(context));
        tradeCreateRequest.setNotifyUrl(alipayProperties.getNotifyUrl());
        // The return URL is the H5 host, then the context's return path, then the order number,
        // e.g. host + "/done" + "?orderNo=42".
        tradeCreateRequest.setReturnUrl(bizConfigProperties.getH5ServerHost() + context.getReturnUrl()+"?orderNo="+context.getOrderNo());
        return tradeCreateRequest;
    }


    /**
     * Unlike the wap model, this one carries the buyer id and sets no product code.
     */
    private AlipayTradePayModel createTradePayModel(UserPayOrderInfoContext context){
        AlipayTradePayModel wapPayModel = new AlipayTradePayModel();
        wapPayModel.setOutTradeNo(context.getOrderNo());
        wapPayModel.setSubject("惠好省终身会员");
        wapPayModel.setTotalAmount(String.valueOf(context.getMoney()));
        wapPayModel.setBody("惠好省终身会员");
        wapPayModel.setTimeoutExpress(alipayProperties.getTimeoutExpress());
        wapPayModel.setBuyerId(context.getBuyerId());
        return wapPayModel;
    }

    private AlipayTradeWapPayRequest createWapPayRequest(UserPayOrderInfoContext paymentOrderDetail) {
        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();
        alipayRequest.setBizModel(createWapPayModel(paymentOrderDetail));
        alipayRequest.setNotifyUrl(alipayProperties.getNotifyUrl());
        alipayRequest.setReturnUrl(bizConfigProperties.getH5ServerHost() + paymentOrderDetail.getReturnUrl()+"?orderNo="+paymentOrderDetail.getOrderNo());
        return alipayRequest;
    }

    private AlipayTradeWapPayModel createWapPayModel(UserPayOrderInfoContext paymentOrderDetail){
        AlipayTradeWapPayModel wapPayModel = new AlipayTradeWapPayModel();
        wapPayModel.setOutTradeNo(paymentOrderDetail.getOrderNo());
        wapPayModel.setSubject("惠好省终身会员");
        wapPayModel.setTotalAmount(String.valueOf(paymentOrderDetail.getMoney()));
        wapPayModel.setBody("惠好省终身会员");
        // Only the wap model sets a product code, taken from the Alipay properties.
        wapPayModel.setProductCode(alipayProperties.getProductCode());
        wapPayModel.setTimeoutExpress(alipayProperties.getTimeoutExpress());
        return wapPayModel;
    }

    @Override
    public String callBack(String data) {
        log.info("支付宝回调参数：{}",data);
        AlipayNotifyResult result = JSONObject.parseObject(data,AlipayNotifyResult.class);
        // The lookup uses the notification's out trade number, which is the order number sent in
        // create().
        PayorderInfoDTO payorderInfoDTO = userPayorderInfoFacadeService.getByOrderNo(result.getOutTradeNo());
        if(payorderInfoDTO == null){
            logger.error("接收到的支付宝支付回调参数错误,支付订单[{}]不存在",result.getOutTradeNo());
            return null;
        }
        // Only orders still in WAIT_PAY go on. A repeated notification for an order already
        // handled stops here without updating it again.
        if(!UserPayorderInfoStatusEnum.WAIT_PAY.getStatus().equals(payorderInfoDTO.getStatus())){
            logger.error("支付订单[{}]已处理，状态为：[{}]",result.getOutTradeNo(),payorderInfoDTO.getStatus());
            return null;
        }
        // A paid status in the notification is not acted on alone. The trade is queried again, and
        // both the code and the trade status must match before the order changes. Notifications
        // with other statuses change nothing.
        if(StringUtils.equalsAny(result.getTradeStatus(),SUCCESS_STATUS)){
            AlipayTradeQueryResponse queryResponse = queryTrade(result.getOutTradeNo());
            if(queryResponse == null || !StringUtils.equalsAny(queryResponse.getCode(),SUCCESS_CODE)
                    || !StringUtils.equalsAny(queryResponse.getTradeStatus(),SUCCESS_STATUS)){
                logger.error("支付宝交易查询未确认支付订单[{}]已支付，查询结果：{}",result.getOutTradeNo(),JSON.toJSONString(queryResponse));
                return null;
            }
            // The order is stored with the trade number from the query response, then the
            // afterPayment hook runs, then the order's entry is removed from the Redis hash.
            userPayorderInfoFacadeService.updateOrderInfo(result.getOutTradeNo(),UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(),queryResponse.getTradeNo());
            afterPayment(payorderInfoDTO);
            redisHashMapAdapter.remove(UserRedisKeyConstant.WX_PAY_ORDER_INFO,result.getOutTradeNo());
        }
        return null;
    }

    /**
     * Queries by our order number. An SDK exception is logged and returns null, which callBack
     * treats as not confirmed.
     */
    private AlipayTradeQueryResponse queryTrade(String orderNo){
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setOutTradeNo(orderNo);
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        request.setBizModel(model);
        try {
            return alipayClient.execute(request);
        } catch (AlipayApiException e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Message submitRefund(PaymentRefundParam param) {
        logger.debug("发起支付宝退款申请,请求参数：{}",param);
        BigDecimal totalFee = param.getPayOrder().getMoney();
        String outRefundNo = buildRefundOrderNo(param);
        BigDecimal refundFee = null;
        // Anything other than an explicit FALSE, null included, refunds the whole order amount;
        // only FALSE uses the requested refund fee.
        if(!Boolean.FALSE.equals(param.getFullAmount())){
            refundFee = totalFee;
        }else{
            refundFee =param.getRefundFee();
        }
        AlipayTradeRefundModel model = new AlipayTradeRefundModel();
        model.setOutTradeNo(param.getOrderNo());
        // The out request number tells apart separate refund requests made against the same trade.
        model.setOutRequestNo(outRefundNo);
        //以“元”为单位
        model.setRefundAmount(NumberUtils.format(refundFee.setScale(2, RoundingMode.HALF_DOWN).floatValue()));
        model.setRefundReason("订单退款");

        AlipayTradeRefundRequest tradeRefundRequest = new AlipayTradeRefundRequest();
        tradeRefundRequest.setBizModel(model);
        AlipayTradeRefundResponse response;
        try {
            // The refund order is recorded before the gateway call. A non-success code marks it
            // REFUND_FAIL and success marks it REFUNDED, each storing the response JSON. An SDK
            // exception returns a failure message and leaves the recorded status as it was.
            createRefundOrder(param, outRefundNo, refundFee);
            response = alipayClient.execute(tradeRefundRequest);
            if(!StringUtils.equalsAny(response.getCode(),SUCCESS_CODE)){
                log.error("支付宝退款申请失败，请求参数：{}，请求结果：{}",param, JSON.toJSONString(response));
                changeRefundOrderStatus(outRefundNo, response.getTradeNo(), JSON.toJSONString(response), UserPayorderInfoStatusEnum.REFUND_FAIL);
                return Message.build(false,"退款申请失败");
            }
            log.info("支付申请退款成功，请求参数：{}，返回结果：{}",param,JSON.toJSONString(response));
            changeRefundOrderStatus(outRefundNo, response.getTradeNo(), JSON.toJSONString(response), UserPayorderInfoStatusEnum.REFUNDED);
        } catch (AlipayApiException e) {
            logger.error(e.getMessage(), e);
            return Message.build(false,"退款申请异常");
        }
        logger.debug("支付退款申请处理完成,请求参数：{}",param);
        return Message.build(true);
    }

    @Override
    public String execRefundCallback(String callbackRequest) {
        // Always throws; the Alipay refund result is taken from the synchronous response in
        // submitRefund instead.
        throw new UnsupportedOperationException("支付宝无退款回调处理");
    }


    /**
     * Constructor injection sets all four final collaborators.
     */
    @Autowired
    public AliPaymentServiceImpl(AlipayClient alipayClient, AlipayProperties alipayProperties, BizConfigProperties bizConfigProperties, RedisHashMapAdapter redisHashMapAdapter) {
        this.alipayClient = alipayClient;
        this.alipayProperties = alipayProperties;
        this.bizConfigProperties = bizConfigProperties;
        this.redisHashMapAdapter = redisHashMapAdapter;
    }
}
