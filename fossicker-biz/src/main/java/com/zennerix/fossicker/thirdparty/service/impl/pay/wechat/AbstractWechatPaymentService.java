/*
 * Shared WeChat Pay logic for payment notifications, refund notifications and refund submission,
 * used by subclasses that differ only in how orders are created. A payment notification is parsed
 * and handled under a distributed lock keyed by the payer's openid. It is checked against the
 * stored pay order, and only then is the order marked paid and post-payment work run. Refund
 * submission sends a signed request and records a refund order once WeChat accepts it; the refund
 * notification later sets that order to refunded or failed. Money is kept in yuan locally and sent
 * to WeChat in fen.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdparty.service.impl.pay.AbstractPaymentService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;
import com.github.binarywang.wxpay.bean.notify.WxPayRefundNotifyResult;
import com.github.binarywang.wxpay.bean.request.WxPayRefundRequest;
import com.github.binarywang.wxpay.bean.result.WxPayRefundResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Subclasses supply support() and create(); this layer handles the WeChat callbacks and refunds.
 */
public abstract class AbstractWechatPaymentService<T extends PaymentOrderDTO> extends AbstractPaymentService<PaymentOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(AbstractWechatPaymentService.class);
    @Autowired
    protected WxPayService wxH5PayService;

    /**
     * Lock keyed by openid, with a per-request id as the owner token, so notifications for one
     * payer are processed one at a time.
     */
    @Autowired
    protected DistributedLock distributedLock;

    /**
     * Produces the requestId that marks this callback as the lock owner.
     */
    @Autowired
    protected SequenceCreater sequenceCreater;

    /**
     * Used to delete the order's field from the WX_PAY_ORDER_INFO hash, keyed by order number,
     * after a successful payment.
     */
    @Autowired
    protected RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Value WeChat puts in return_code, result_code and refund_status when they succeed.
     */
    private static final String SUCCESS = "SUCCESS";


    /**
     * Returns the success XML only when the order was updated. It returns null when the lock is
     * taken or the order is unknown, when result_code is not SUCCESS, when the order is no longer
     * WAIT_PAY, or when the amounts differ. Because WAIT_PAY is checked under the lock, a repeated
     * notification for a paid order does nothing more.
     */
    @Override
    public String callBack(String data) {
        logger.info("微信支付回调参数：{}", data);
        try {
            final WxPayOrderNotifyResult result = wxH5PayService.parseOrderNotifyResult(data);
            String requestId = sequenceCreater.nextStringId();
            // A failed lock means another notification for the same openid is in progress, so this
            // one returns null without touching the order.
            if (!distributedLock.lock(result.getOpenid(), requestId)) {
                log.warn("微信支付回调出现并发，获取执行权限失败, openId: {}", result.getOpenid());
                return null;
            }
            try {
                String orderNo = result.getOutTradeNo();
                PayorderInfoDTO payorderInfoDTO = userPayorderInfoFacadeService.getByOrderNo(orderNo);
                // Each early return releases the lock itself, because the unlock after the inner
                // try is not reached on these paths.
                if (!Objects.nonNull(payorderInfoDTO) || !Objects.equals(result.getResultCode(), SUCCESS)
                        || !Objects.equals(payorderInfoDTO.getStatus(), UserPayorderInfoStatusEnum.WAIT_PAY.getStatus())) {
                    distributedLock.unlock(result.getOpenid(), requestId);
                    return null;
                }
                // Stored money is in yuan and total_fee is in fen, so 9.90 becomes 990; intValue
                // drops any fraction below one fen, so 0.015 becomes 1.
                int money = payorderInfoDTO.getMoney().multiply(new BigDecimal("100")).intValue();
                if (!Objects.equals(result.getTotalFee(), money)) {
                    distributedLock.unlock(result.getOpenid(), requestId);
                    return null;
                }

                // If either call throws a RuntimeException, the catch releases the lock and
                // rethrows, so no success XML is returned.
                userPayorderInfoFacadeService.updateOrderInfo(result.getOutTradeNo(),
                        UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(), result.getTransactionId());
                afterPayment(payorderInfoDTO);
            } catch (RuntimeException e) {
                distributedLock.unlock(result.getOpenid(), requestId);
                throw e;
            }
            distributedLock.unlock(result.getOpenid(), requestId);
            // The cache field is removed only after the order is marked paid and the lock is
            // released.
            redisHashMapAdapter.remove(UserRedisKeyConstant.WX_PAY_ORDER_INFO, result.getOutTradeNo());
            return buildSuccessResponse();
        } catch (WxPayException e) {
            log.error("微信支付回调异常:", e);
            return null;
        }

    }

    /**
     * Fixed reply that acknowledges the notification to WeChat.
     */
    private String buildSuccessResponse() {
        final String response = "<xml><return_code><![CDATA[SUCCESS]]></return_code>" +
                "<return_msg><![CDATA[OK]]></return_msg>" + "</xml>";
        return response;
    }

    /**
     * Replies with the success XML whether the refund succeeded or failed, and also when
     * return_code is not SUCCESS. Only a parse failure returns null. The status change receives
     * out_refund_no, which is the number submitRefund sent, along with the WeChat refund id and
     * req_info as JSON.
     */
    @Override
    public String execRefundCallback(String callbackRequest) {
        log.info("微信退款回调参数：{}", callbackRequest);

        try {
            WxPayRefundNotifyResult notifyResult = wxH5PayService.parseRefundNotifyResult(callbackRequest);
            if (StringUtils.equals(notifyResult.getReturnCode(), SUCCESS)) {
                if (StringUtils.equals(notifyResult.getReqInfo().getRefundStatus(), SUCCESS)) {
                    changeRefundOrderStatus(notifyResult.getReqInfo().getOutRefundNo(), notifyResult.getReqInfo().getRefundId(),
                            JSON.toJSONString(notifyResult.getReqInfo()), UserPayorderInfoStatusEnum.REFUNDED);
                } else {
                    log.error("退款业务状态异常，回调参数：{}，回调结果：{}", callbackRequest, JSON.toJSONString(notifyResult));
                    // 退款发生异常
                    changeRefundOrderStatus(notifyResult.getReqInfo().getOutRefundNo(), notifyResult.getReqInfo().getRefundId(),
                            JSON.toJSONString(notifyResult.getReqInfo()), UserPayorderInfoStatusEnum.REFUND_FAIL);
                }
            } else {
                // When return_code is not SUCCESS, no refund order status is changed.
                log.error("微信退款失败，回调参数：{}，回调结果：{}", callbackRequest, JSON.toJSONString(notifyResult));
            }
            return buildSuccessResponse();
        } catch (WxPayException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Builds the refund request in fen, signs it with the merchant config and calls WeChat. A
     * refund order is created only after return_code is SUCCESS, so a rejected call leaves no
     * local record.
     */
    @Override
    public Message submitRefund(PaymentRefundParam param) {
        log.debug("发起退款申请，请求参数：{}", param);
        WxPayRefundRequest request = new WxPayRefundRequest();
        try {
            BigDecimal multiple = new BigDecimal("100");
            BigDecimal totalFee = param.getPayOrder().getMoney().multiply(multiple);
            String outRefundNo = buildRefundOrderNo(param);
            BigDecimal refundFee;

            // A null fullAmount counts as a full refund; only an explicit FALSE uses refundFee.
            // For money 19.90, a full refund sends 1990 fen and a partial refundFee of 5.00 sends
            // 500.
            if (!Boolean.FALSE.equals(param.getFullAmount())) {
                refundFee = totalFee;
            } else {
                refundFee = param.getRefundFee().multiply(multiple);
            }
            // The refund points to the WeChat transaction id stored as the pay order's trade
            // number.
            request.setTransactionId(param.getPayOrder().getTradeNo());

            request.setOutRefundNo(outRefundNo);
            request.setTotalFee(totalFee.intValue());
            request.setRefundFee(refundFee.intValue());
            request.setOpUserId(wxH5PayService.getConfig().getMchId());
            // WeChat posts the refund result to this path under the configured server host.
            request.setNotifyUrl(paymentProperties.getServerHost() + "/thirdparty/public/wechat/refund");
            request.checkAndSign(wxH5PayService.getConfig());

            WxPayRefundResult refundResult = wxH5PayService.refund(request);
            if (!StringUtils.equals(refundResult.getReturnCode(), SUCCESS)) {
                log.error("退款申请调用失败，请求参数：{}，返回结果：{}", param, JSON.toJSONString(refundResult));
                return Message.build(false, "微信支付调用失败");
            }
            log.info("申请退款成功，请求参数：{}，返回结果：{}", param, JSON.toJSONString(refundResult));
            // Converts fen back to yuan at the scale of refundFee, so 1990.00 / 100 gives 19.90.
            createRefundOrder(param, outRefundNo, refundFee.divide(multiple, RoundingMode.HALF_DOWN));
            log.debug("退款申请发起成功，请求参数：{}，返回值：{}", param, JSON.toJSONString(refundResult));
        } catch (WxPayException e) {
            logger.error(e.getMessage(), e);
            return Message.build(false, "调用微信支付平台退款API失败");
        }
        return Message.build(true);
    }
}
