package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.newidea.component.vo.Message;

/**
 * support() names the PayTypeEnum this implementation handles, and T is that channel's order DTO
 * returned by create. The Strings from callBack and execRefundCallback are replies to the channel.
 * Per the callBack doc, any result other than SUCCESS makes the channel send the request again.
 */
public interface PaymentService<T extends PaymentOrderDTO> {

    /**
     * The payment channel supported by the current implementation class
     * @return
     */
    PayTypeEnum support();

    /**
     * Pre order
     * @param payOrderInfoContext
     * @return
     */
    T create(UserPayOrderInfoContext payOrderInfoContext);

    /**
     * pay callback
     * @param callbackData JsonStr
     *
     * @return If the result is SUCCESS print SUCCESS else not print to continue to initiate requests
     */
    String callBack(String callbackData);

    /**
     * 提交退款申请
     * @param param
     * @return
     */
    Message submitRefund(PaymentRefundParam param);

    /**
     * 退款回调
     * @param callbackData
     * @return
     */
    String execRefundCallback(String callbackData);

}
