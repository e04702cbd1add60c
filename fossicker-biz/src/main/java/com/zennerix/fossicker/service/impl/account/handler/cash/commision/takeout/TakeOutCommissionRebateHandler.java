/*
 * Registered for TAKE_OUT_COMMISSION_REBATE, it reuses CommissionRebateHandler. It replaces the
 * first step with a takeout-specific log line and the success step with a single cash-flow entry.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.takeout;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.CommissionRebateHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import lombok.extern.slf4j.Slf4j;

/**
 * @desc: 外卖佣金入账
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_REBATE)
public class TakeOutCommissionRebateHandler extends CommissionRebateHandler {

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 外卖佣金结算:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        // The flow type is read from the parameter's own cash-flow type rather than a fixed
        // constant, so callers must set it. The amount stays positive and 5 is the last argument,
        // as in the other takeout handlers.
        addUserCashFlow(param.getAmount(), "", param.getRelationId(),"",param.getCashFlowType().getCode(), param.getUserId(),5);
    }
}
