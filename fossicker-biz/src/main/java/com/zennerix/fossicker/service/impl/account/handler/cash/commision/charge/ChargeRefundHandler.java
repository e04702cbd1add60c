/*
 * Handles CHARGE_REFUND. It logs the returned withdrawal amount and credits it as a CHARGE_REFUND
 * cash-flow entry, the positive counterpart of the negated entry that ChargeWithdrawingHandler
 * writes.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.charge;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CashBusinessSupport(CashTransactionTypeEnum.CHARGE_REFUND)
public class ChargeRefundHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(ChargeRefundHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 提现申请被退回，退回金额:[{}], relationId:[{}]",
                param.getUserId(), param.getAmount(), param.getRelationId());
        // The amount stays positive, so a refund of 10.00 is recorded as +10.00 and offsets a
        // -10.00 CHARGE_WITHDRAWING entry. The final 4 matches the other charge handlers.
        this.addUserCashFlow(param.getAmount(), "", param.getRelationId(), "",
                UserCashFlowTypeEnum.CHARGE_REFUND.getCode(), param.getUserId(), 4);
    }
}
