package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * 提现与退款
 */
public interface WithdrawFacadeService {

    /**
     * 提现打款
     */
    BaseWithdrawDTO withdraw(WithdrawParam withdrawParam);

    /**
     * 支付订单退款申请
     */
    Message submitRefund(PaymentRefundParam param);
}
