/*
 * Handles WeChat Pay notifications for the WeChat pay modes. callBack parses the notification
 * through WxPayService and takes a distributed lock keyed by the payer's openid. It marks a
 * waiting order paid only when the result code is SUCCESS and the notified fee in fen equals the
 * stored amount. After the update it runs afterPayment, drops the order's Redis cache entry and
 * returns the XML acknowledgement; every other outcome returns null. Subclasses supply support and
 * create and reuse the services injected here.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdparty.service.impl.pay.AbstractPayModeService;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractWechatPayModeService<T extends PaymentOrderDTO> extends AbstractPayModeService<PaymentOrderDTO> {

    private static final Logger log = LoggerFactory.getLogger(AbstractWechatPayModeService.class);
    @Autowired
    protected WxPayService wxH5PayService;
    @Autowired
    protected UserPayorderInfoFacadeService userPayorderInfoFacadeService;
    @Autowired
    protected DistributedLock distributedLock;
    @Autowired
    protected SequenceCreater sequenceCreater;
    @Autowired
    protected RedisHashMapAdapter redisHashMapAdapter;
    private static final String SUCCESS = "SUCCESS";

    @Override
    public String callBack(String data) {
        logger.info("微信支付回调参数：{}", data);
        try {
            WxPayOrderNotifyResult result = wxH5PayService.parseOrderNotifyResult(data);
            // The same request id is passed to lock and unlock, pairing the release with this
            // call's own acquisition.
            String requestId = sequenceCreater.nextStringId();
            // Keying the lock on openid serialises concurrent notifications for one payer. A call
            // that fails to get the lock returns null without touching the order.
            if (!distributedLock.lock(result.getOpenid(), requestId)) {
                log.warn("微信支付回调出现并发，获取执行权限失败, openId: {}", result.getOpenid());
                return null;
            }
            try {
                String orderNo = result.getOutTradeNo();
                PayorderInfoDTO payorderInfoDTO = userPayorderInfoFacadeService.getByOrderNo(orderNo);
                if (Objects.nonNull(payorderInfoDTO) && Objects.equals(result.getResultCode(), SUCCESS) && Objects.equals(payorderInfoDTO.getStatus(), UserPayorderInfoStatusEnum.WAIT_PAY.getStatus())) {
                    // 校验支付金额
                    int money = payorderInfoDTO.getMoney().multiply(new BigDecimal("100")).intValue();
                    // On a mismatch the order stays in WAIT_PAY and the acknowledgement is
                    // withheld.
                    if(!Objects.equals(result.getTotalFee(), money)){
                        return null;
                    }
                    // 更新用户支付状态为成功
                    userPayorderInfoFacadeService.updateOrderInfo(result.getOutTradeNo(), UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(), result.getTransactionId());
                    afterPayment(payorderInfoDTO);
                    //支付成功后，移除支付缓存
                    redisHashMapAdapter.remove(UserRedisKeyConstant.WX_PAY_ORDER_INFO,result.getOutTradeNo());
                    return "<xml>"
                            + "<return_code><![CDATA[SUCCESS]]></return_code>"
                            + "<return_msg><![CDATA[OK]]></return_msg>"
                            + "</xml>";
                }
                return null;
            } finally {
                // Released in finally, so an exception from the order lookup or update after
                // locking still frees the openid.
                distributedLock.unlock(result.getOpenid(), requestId);
            }
        } catch (WxPayException e) {
            log.error("微信支付回调异常:", e);
            return null;
        }
    }

}
