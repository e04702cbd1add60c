/*
 * Routes payment actions to the PaymentService registered for a pay type. The constructor indexes
 * each injected service by the type it reports from support(). Each public method resolves a type,
 * looks it up through get, and delegates create, the pay callback, the refund callback or refund
 * submission to that service. A null or unregistered type is logged and handed to a
 * DefaultPaymentService instance.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdpart.facade.service.PayMethodAdapter;
import com.zennerix.fossicker.thirdparty.service.PaymentService;
import com.zennerix.newidea.component.vo.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 支付方式适配：按支付方式选择支付渠道，未找到对应渠道时使用默认渠道（不做处理）
 */
@Service
public class PayMethodAdapterImpl implements PayMethodAdapter {

    private static final Logger log = LoggerFactory.getLogger(PayMethodAdapterImpl.class);

    /**
     * If two services report the same type, the one later in the injected list overwrites the
     * earlier one.
     */
    private final Map<PayTypeEnum, PaymentService> paymentServiceMap = new EnumMap<>(PayTypeEnum.class);

    private final PaymentService defaultPaymentService = new DefaultPaymentService();

    public PayMethodAdapterImpl(List<PaymentService> paymentServices) {
        for (PaymentService paymentService : paymentServices) {
            // Services whose support() returns null are skipped, because EnumMap throws on a null
            // key.
            if (paymentService.support() != null) {
                paymentServiceMap.put(paymentService.support(), paymentService);
            }
        }
    }

    private PaymentService get(PayTypeEnum payType) {
        // A null pay type and a type with no registered service both end at the fallback, logged
        // at error level.
        PaymentService paymentService = payType == null ? null : paymentServiceMap.get(payType);
        if (paymentService == null) {
            log.error("未找到支付方式[{}]对应的支付渠道", payType);
            return defaultPaymentService;
        }
        return paymentService;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PaymentOrderDTO> T create(UserPayOrderInfoContext context) {
        // The pay type arrives as a name string and is resolved by PayTypeEnum.getByName. The
        // caller's T must match the DTO class the chosen service returns, or a ClassCastException
        // surfaces where the caller assigns the result.
        return (T) get(PayTypeEnum.getByName(context.getPayType())).create(context);
    }

    @Override
    public String notifyPay(String data, PayTypeEnum payType) {
        return get(payType).callBack(data);
    }

    @Override
    public String execRefundCallback(String data, PayTypeEnum payType) {
        return get(payType).execRefundCallback(data);
    }

    @Override
    public Message submitRefund(PaymentRefundParam param) {
        // The refund channel comes from the pay type stored on the original pay order.
        return get(PayTypeEnum.getByName(param.getPayOrder().getPayType())).submitRefund(param);
    }
}
