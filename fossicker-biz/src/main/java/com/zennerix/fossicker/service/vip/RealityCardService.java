/*
 * Declares the physical-card order operations an implementation must provide on top of those
 * inherited from RealityCardFacadeService. Each call takes one parameter object and returns a
 * Message, a BigDecimal price or an order DTO.
 */
package com.zennerix.fossicker.service.vip;

import com.zennerix.fossicker.user.facade.RealityCardFacadeService;
import com.zennerix.fossicker.user.model.dto.vip.RealityCardOrderDTO;
import com.zennerix.fossicker.user.model.param.RealityCardOrderRefundParam;
import com.zennerix.fossicker.user.model.param.RealityCardParam;
import com.zennerix.fossicker.user.model.param.RealityCardPaymentParam;
import com.zennerix.fossicker.user.model.param.RealityCardQueryParam;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;

/**
 * Because this type extends the facade interface, any implementation must also implement every
 * facade method and can be injected wherever either type is expected.
 */
public interface RealityCardService extends RealityCardFacadeService {

    /**
     * 保存物流信息
     * @param newDetail
     * @return
     */
    Message save(RealityCardParam newDetail);

    /**
     * 添加支付信息
     * @param paymentParam
     */
    Message addPaymentInfo(RealityCardPaymentParam paymentParam);

    /**
     * 获取某一个渠道的工本费
     * @param chnl
     * @return
     */
    BigDecimal getChannelPrice(String chnl);

    /**
     * 查询手机号码对应的订单状态
     * @param queryParam
     * @return
     */
    RealityCardOrderDTO queryOrder(RealityCardQueryParam queryParam);

    /**
     * 发起订单退款
     * @param param
     * @return
     */
    Message execRefund(RealityCardOrderRefundParam param);

}
