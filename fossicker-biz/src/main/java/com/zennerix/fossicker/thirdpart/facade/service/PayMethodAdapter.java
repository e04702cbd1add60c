package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.newidea.component.vo.Message;

/**
 * 支付方式适配：根据支付方式选择对应的支付渠道处理
 */
public interface PayMethodAdapter {

    /**
     * 创建预支付订单，支付方式取自上下文中的payType
     */
    <T extends PaymentOrderDTO> T create(UserPayOrderInfoContext context);

    /**
     * 处理支付结果通知
     * @return 返回给支付平台的应答内容
     */
    String notifyPay(String data, PayTypeEnum payType);

    /**
     * 处理退款结果通知
     * @return 返回给支付平台的应答内容
     */
    String execRefundCallback(String data, PayTypeEnum payType);

    /**
     * 提交退款申请，支付方式取自支付订单
     */
    Message submitRefund(PaymentRefundParam param);
}
