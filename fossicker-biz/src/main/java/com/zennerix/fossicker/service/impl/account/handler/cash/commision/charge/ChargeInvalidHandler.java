/*
 * Handles CHARGE_INVALID. In the success hook it logs the expired amount, then records it as a
 * negative cash-flow entry of type CHARGE_INVALID.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.charge;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CashBusinessSupport(CashTransactionTypeEnum.CHARGE_INVALID)
public class ChargeInvalidHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(ChargeInvalidHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 话费过期金额:[{}], relationId:[{}]",
                param.getUserId(), param.getAmount(), param.getRelationId());
        // negate() flips the sign, so an amount of 10.00 is written as -10.00. A null amount would
        // throw NullPointerException here, after the log line above has already run.
        this.addUserCashFlow(param.getAmount().negate(), "", param.getRelationId(), "",
                UserCashFlowTypeEnum.CHARGE_INVALID.getCode(), param.getUserId(), 4);
    }
}
