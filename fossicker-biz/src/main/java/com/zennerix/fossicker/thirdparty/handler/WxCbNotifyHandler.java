/*
 * Processes WeChat Pay payment notifications. It parses the notify XML and takes a distributed
 * lock keyed by the payer's openid. It then checks that the stored order exists, is still waiting
 * for payment and that the paid fee matches the order amount in cents; if so it marks the order
 * paid, grants membership and removes the order's entry from a Redis hash. payNotify returns the
 * SUCCESS acknowledgement XML only when all of these steps complete, and null otherwise.
 * contractNotify acknowledges signing-result callbacks without reading them.
 */
package com.zennerix.fossicker.thirdparty.handler;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 微信回调信息
 */
@Component
public class WxCbNotifyHandler {

    private static final Logger log = LoggerFactory.getLogger(WxCbNotifyHandler.class);

    @Autowired
    private UserPayorderInfoFacadeService userPayorderInfoFacadeService;
    @Autowired
    private DistributedLock distributedLock;
    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Resource
    private SequenceCreater sequenceCreater;

    /**
     * 微信支付回调
     */
    public String payNotify(String xml) {
        // Declared before the try so the finally block can reach the openid and lock token.
        WxPayOrderNotifyResult wxPayOrderNotifyResult = null;
        String requestId = null;
        boolean locked = false;
        try {
            log.info("\u5fae\u4fe1\u652f\u4ed8\u56de\u8c03\u4fe1\u606f\uff1a{}", xml);
            wxPayOrderNotifyResult = WxPayOrderNotifyResult.fromXML(xml);
            // A fresh id per call serves as the lock owner token; the same id is passed to unlock.
            requestId = sequenceCreater.nextStringId();
            // Only one notification per openid is handled at a time; a call that fails to get the
            // lock returns null and does no work.
            if (!distributedLock.lock(wxPayOrderNotifyResult.getOpenid(), requestId)) {
                log.warn("\u5fae\u4fe1\u652f\u4ed8\u56de\u8c03\u51fa\u73b0\u5e76\u53d1\uff0c\u83b7\u53d6\u6267\u884c\u6743\u9650\u5931\u8d25, openId: {}", wxPayOrderNotifyResult.getOpenid());
                return null;
            }
            // Set only after a successful lock so finally never releases a lock this call does not
            // hold.
            locked = true;
            PayorderInfoDTO payorderInfoDTO = userPayorderInfoFacadeService.getByOrderNo(wxPayOrderNotifyResult.getOutTradeNo());
            //判断状态
            if (!Objects.nonNull(payorderInfoDTO) || !Objects.equals(wxPayOrderNotifyResult.getResultCode(), "SUCCESS") || !Objects.equals(payorderInfoDTO.getStatus(), UserPayorderInfoStatusEnum.WAIT_PAY.getStatus())) {
                // Null is returned for a missing order, a non-SUCCESS result code, or a status
                // other than WAIT_PAY, so a repeated notification for an already paid order
                // changes nothing.
                return null;
            }
            //判断金额是否一致
            int money = payorderInfoDTO.getMoney().multiply(new BigDecimal("100")).intValue();
            if (!Objects.equals(wxPayOrderNotifyResult.getTotalFee(), money)) {
                return null;
            }
            // The order is marked PAY_SUCCESS with the WeChat transaction id before membership is
            // granted.
            userPayorderInfoFacadeService.updateOrderInfo(wxPayOrderNotifyResult.getOutTradeNo(), UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(), wxPayOrderNotifyResult.getTransactionId());
            TobeVipParam tobeVipParam = new TobeVipParam();
            tobeVipParam.setType(getTobeType(payorderInfoDTO.getGoodsType()));
            tobeVipParam.setUserId(payorderInfoDTO.getUserId());
            tobeVipParam.setBasicInfo(payorderInfoDTO.getBasicInfo());
            tobeVipParam.setRelationId(Objects.toString(payorderInfoDTO.getId(),""));
            // Type 3 uses the V2 grant; types 2 and 0 use the regular grant.
            if (tobeVipParam.getType() == 3) {
                //v2会员发放
                vipFacadeService.tobeVipForV2(tobeVipParam);
            } else {
                //完成会员赠送
                vipFacadeService.tobeVip(tobeVipParam);
            }
            KeyGenerator keyGenerator = UserRedisKeyConstant.WX_PAY_ORDER_INFO;
            // Drops the order's entry, keyed by its out trade number, from the WX_PAY_ORDER_INFO
            // hash.
            redisHashMapAdapter.remove(keyGenerator, wxPayOrderNotifyResult.getOutTradeNo());
            return "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";
        } catch (Exception e) {
            log.error("\u5fae\u4fe1\u56de\u8c03\u901a\u77e5\u8fd4\u56de\u5931\u8d25\u4fe1\u606f", e);
            // Any exception is logged and yields null, while finally still releases the lock.
            return null;
        } finally {
            if (locked) {
                distributedLock.unlock(wxPayOrderNotifyResult.getOpenid(), requestId);
            }
        }
    }

    /**
     * 根据商品类型获取会员开通类型
     */
    private int getTobeType(Integer goodsType) {
        // A null goods type or any value other than 2 or 3 maps to type 0, e.g. 5 gives 0.
        if (Objects.nonNull(goodsType)) {
            if (Objects.equals(goodsType, 2)) {
                return 2;
            } else if (Objects.equals(goodsType, 3)) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * 微信支付签约结果回调
     */
    public String contractNotify(String resultStr) {
        //直接返回成功
        return "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";
    }
}
