/*
 * Handles COMMISSION_INVITE_INCREMENT by adding a credit cash-flow entry. Unlike the other
 * handlers here, both its flow type and its final type argument come from the param instead of
 * fixed values.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.invite;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 增加可领取邀请
 **/
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_INVITE_INCREMENT)
public class InviteCashIncrementHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(InviteCashIncrementHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        // No log is written. param.getCashFlowType() must be non-null, otherwise getCode() throws
        // NullPointerException.
        this.addUserCashFlow(param.getAmount(), "", param.getRelationId(), "",
                param.getCashFlowType().getCode(), param.getUserId(), param.getType());
    }
}
