/*
 * Placeholder PaymentService on the raw type: every method returns null, including support, so it
 * names no pay type and produces no order, callback reply, refund message or refund-callback
 * reply.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdparty.service.PaymentService;
import com.zennerix.newidea.component.vo.Message;

public class DefaultPaymentService implements PaymentService {
    @Override
    public PayTypeEnum support() {
        return null;
    }

    @Override
    public PaymentOrderDTO create(UserPayOrderInfoContext paymentOrderDetail) {
        return null;
    }

    @Override
    public String callBack(String data) {
        return null;
    }

    @Override
    public Message submitRefund(PaymentRefundParam param) {
        return null;
    }

    @Override
    public String execRefundCallback(String callbackRequest) {
        return null;
    }

}
