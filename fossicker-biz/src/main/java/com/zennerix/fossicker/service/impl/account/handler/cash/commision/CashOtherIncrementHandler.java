/*
 * Handles COMMISSION_OTHER_INCREMENT transactions. Once the action succeeds, it records one cash
 * flow row with no relation id, empty convert type and remark, and the flow type and parentType
 * taken from the param.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 其它获得
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_OTHER_INCREMENT)
public class CashOtherIncrementHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(CashOtherIncrementHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        addUserCashFlow(param.getAmount(), "", null, "", param.getCashFlowType().getCode(),
                param.getUserId(), param.getType());
    }

}
