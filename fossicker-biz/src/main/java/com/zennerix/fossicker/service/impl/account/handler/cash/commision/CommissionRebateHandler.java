/*
 * Handles COMMISSION_REBATE transactions. It logs the settlement in the first business step and,
 * once the action has succeeded, records a cash flow row linked to the relation id.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 佣金正式结算
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_REBATE)
public class CommissionRebateHandler  extends AbstractCommissionBusinessHandler{
    private static final Logger log = LoggerFactory.getLogger(CommissionRebateHandler.class);
    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金结算:[{}], relationId:[{}]", param.getUserId(),
                param.getAmount(), param.getRelationId());
    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        // Uses the overload without parentType, so the row gets parentType 1 whatever type the
        // param holds.
        addUserCashFlow(param.getAmount(), "", param.getRelationId(), "", param.getCashFlowType().getCode(), param.getUserId());
    }
}
