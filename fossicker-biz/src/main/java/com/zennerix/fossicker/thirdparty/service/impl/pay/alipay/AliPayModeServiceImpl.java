/*
 * Implements the Alipay pay mode. create builds a WAP pay request from the order context and
 * returns the body produced by pageExecute as the payment link. callBack handles Alipay's
 * asynchronous notification: it finds the order by out-trade number and acts only on orders still
 * waiting for payment. It confirms payment twice: the notified status must be a success status,
 * and a trade query back to Alipay must report success with an amount equal to the stored order
 * amount. On success it marks the order paid, runs afterPayment and removes the order's entry from
 * a Redis hash.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.alipay;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.AlipayResponse;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.zennerix.fossicker.common.config.BizConfigProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.thirdpart.facade.config.AlipayProperties;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdparty.model.param.AlipayNotifyResult;
import com.zennerix.fossicker.thirdparty.service.impl.pay.AbstractPayModeService;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.StringUtils;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AliPayModeServiceImpl extends AbstractPayModeService<PaymentOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(AliPayModeServiceImpl.class);

    private final AlipayClient alipayClient;
    private final AlipayProperties alipayProperties;
    private final BizConfigProperties bizConfigProperties;
    private final UserPayorderInfoFacadeService userPayorderInfoFacadeService;
    private final RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Both values count as paid, in the notification and in the query response alike.
     */
    private static final String[] SUCCESS_STATUS = {"TRADE_FINISHED", "TRADE_SUCCESS"};


    @Override
    public PayTypeEnum support() {
        return PayTypeEnum.ALI_PAY;
    }

    @Override
    public PaymentOrderDTO create(UserPayOrderInfoContext paymentOrderDetail) {
        AlipayResponse alipayResponse ;
        try {
            // The response body from pageExecute is stored on the context as the link and then
            // returned inside the DTO.
            alipayResponse = alipayClient.pageExecute(createWapPayRequest(paymentOrderDetail));
            paymentOrderDetail.setLink(alipayResponse.getBody());
            paymentOrderDetail.setOrderNo(paymentOrderDetail.getOrderNo());
            logger.info("支付宝预支付返回信息：[{}]", alipayResponse.getBody());
        } catch (AlipayApiException e) {
            logger.error("用户id:[{}]，订单id:[{}]，创建支付宝预支付信息失败",paymentOrderDetail.getUserId(),paymentOrderDetail.getOrderNo());
            logger.error("支付宝创建预支付信息失败:[{}]",e.getMessage());
            // Any Alipay API error yields null instead of a DTO, so callers must handle a missing
            // result.
            return null;
        }
        return new PaymentOrderDTO(paymentOrderDetail.getLink(), paymentOrderDetail.getOrderNo());
    }

    private AlipayTradeWapPayRequest createWapPayRequest(UserPayOrderInfoContext paymentOrderDetail) {
        // 封装请求支付信息
        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();
        // 设置业务参数
        alipayRequest.setBizModel(createWapPayModel(paymentOrderDetail));
        // 设置异步通知地址
        alipayRequest.setNotifyUrl(alipayProperties.getNotifyUrl());
        // 设置同步地址
        alipayRequest.setReturnUrl(bizConfigProperties.getH5ServerHost() + paymentOrderDetail.getReturnUrl() + "?orderNo=" + paymentOrderDetail.getOrderNo());
        // The return URL is the configured H5 host plus the context's return path, with the order
        // number appended. For return path R and order 123 it ends in R?orderNo=123. Alipay's
        // server-side notification goes to the configured notify URL instead.
        return alipayRequest;
    }

    private AlipayTradeWapPayModel createWapPayModel(UserPayOrderInfoContext paymentOrderDetail) {
        AlipayTradeWapPayModel model = new AlipayTradeWapPayModel();
        // The local order number becomes the out-trade number, which is how callBack and
        // isPaidOnAlipay find this order again.
        model.setOutTradeNo(paymentOrderDetail.getOrderNo());
        model.setSubject("趣淘金终身会员");
        // The amount is sent as its string form. Alipay reads total_amount in yuan, unlike the fen
        // amounts used for WeChat.
        model.setTotalAmount(String.valueOf(paymentOrderDetail.getMoney()));
        model.setBody("趣淘金终身会员");
        model.setProductCode(alipayProperties.getProductCode());
        model.setTimeoutExpress(alipayProperties.getTimeoutExpress());
        return model;
    }

    @Override
    public String callBack(String data) {
        log.info("支付宝回调参数：{}", data);
        // The notification is expected as JSON matching AlipayNotifyResult; nothing in this method
        // catches a parse error.
        AlipayNotifyResult result = JSONObject.parseObject(data, AlipayNotifyResult.class);

        PayorderInfoDTO payorderInfoDTO = userPayorderInfoFacadeService.getByOrderNo(result.getOutTradeNo());
        if(payorderInfoDTO == null){
            logger.error("接收到的支付宝支付回调参数错误,支付订单[{}]不存在",result.getOutTradeNo());
            return null;
        }
        // Only WAIT_PAY orders proceed, so a repeated notification for an order already handled is
        // logged and ignored.
        if(!UserPayorderInfoStatusEnum.WAIT_PAY.getStatus().equals(payorderInfoDTO.getStatus())){
            logger.error("支付订单[{}]已处理，状态为：[{}]",result.getOutTradeNo(),payorderInfoDTO.getStatus());
            return null;
        }
        // The notified status alone is not enough. Short-circuit evaluation means the query to
        // Alipay runs only when the notification already shows success.
        if (StringUtils.equalsAny(result.getTradeStatus(), SUCCESS_STATUS)
                && isPaidOnAlipay(payorderInfoDTO, result.getOutTradeNo())) {
            // 更新用户支付状态为成功
            userPayorderInfoFacadeService.updateOrderInfo(result.getOutTradeNo(), UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(), result.getTradeNo());
            // afterPayment swallows its own errors, so the Redis removal below still runs if VIP
            // activation fails.
            afterPayment(payorderInfoDTO);
            //支付成功后，移除支付缓存
            redisHashMapAdapter.remove(UserRedisKeyConstant.WX_PAY_ORDER_INFO, result.getOutTradeNo());
        }
        return null;
    }

    /**
     * 向支付宝查询订单，确认交易状态与支付金额
     */
    private boolean isPaidOnAlipay(PayorderInfoDTO payorderInfoDTO, String outTradeNo) {
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setOutTradeNo(outTradeNo);
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        request.setBizModel(model);
        try {
            AlipayTradeQueryResponse response = alipayClient.execute(request);
            // The query must succeed and must itself report a success status. Otherwise the order
            // stays in WAIT_PAY, so a later notification for it is still processed.
            if (response == null || !response.isSuccess()
                    || !StringUtils.equalsAny(response.getTradeStatus(), SUCCESS_STATUS)) {
                logger.error("支付宝订单[{}]查询结果不是支付成功状态", outTradeNo);
                return false;
            }
            // The amounts are compared with compareTo, which ignores scale: a queried "9.90"
            // matches a stored 9.9. A missing amount on either side fails the check.
            if (payorderInfoDTO.getMoney() == null || response.getTotalAmount() == null
                    || new BigDecimal(response.getTotalAmount()).compareTo(payorderInfoDTO.getMoney()) != 0) {
                logger.error("支付宝订单[{}]支付金额与订单金额不一致", outTradeNo);
                return false;
            }
            return true;
        } catch (AlipayApiException | NumberFormatException e) {
            logger.error("支付宝订单[{}]查询失败:[{}]", outTradeNo, e.getMessage());
            return false;
        }
    }

    @Autowired
    public AliPayModeServiceImpl(AlipayClient alipayClient, AlipayProperties alipayProperties,
            BizConfigProperties bizConfigProperties,
            UserPayorderInfoFacadeService userPayorderInfoFacadeService,
            RedisHashMapAdapter redisHashMapAdapter) {
        this.alipayClient = alipayClient;
        this.alipayProperties = alipayProperties;
        this.bizConfigProperties = bizConfigProperties;
        this.userPayorderInfoFacadeService = userPayorderInfoFacadeService;
        this.redisHashMapAdapter = redisHashMapAdapter;
    }
}
