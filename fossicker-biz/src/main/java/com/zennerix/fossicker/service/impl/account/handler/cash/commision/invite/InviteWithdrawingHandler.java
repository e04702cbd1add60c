/*
 * Handles INVITED_COMMISSION_WITHDRAW_DRAFT with the same three steps as ChargeWithdrawingHandler.
 * It creates a withdrawal from the stashed CommissionWithdrawParam, debits the amount, then calls
 * addWithdrawTimes. It differs in using the INVITE record source, the COMMISSION_WITHDRAWAL flow
 * code and the final argument 3 instead of 4, and it writes no log line.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.invite;

import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.withdraw.CommissionWithdrawDraftHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CashBusinessSupport(CashTransactionTypeEnum.INVITED_COMMISSION_WITHDRAW_DRAFT)
public class InviteWithdrawingHandler extends CommissionWithdrawDraftHandler {
    private static final Logger log = LoggerFactory.getLogger(InviteWithdrawingHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        // Requires a CommissionWithdrawParam under this key. A null value fails at getClientIp()
        // below, before createWithdraw is entered.
        CommissionWithdrawParam withdrawParam = (CommissionWithdrawParam) param.getParam("COMMISSION_WITHDRAW_PARAM");
        this.createWithdraw(param.getAmount(), withdrawParam.getClientIp(), withdrawParam.getDevcId(),
                BigDecimal.ZERO, 0, generateWithdrawNum(withdrawParam.getWithdrawChannel()),
                withdrawParam.getPayAccount(), withdrawParam.getWithdrawChannel(), "", withdrawParam.getRealName(), "",
                "", (byte) 1, param.getUserId(),
                AccountWithdrawTypeEnum.COMMISSION.getCode(), UserAccountRecordSourceEnum.INVITE.getCode());

        // The debit uses COMMISSION_WITHDRAWAL, which InviteRefundHandler offsets with a positive
        // INVITE_REFUND entry.
        this.addUserCashFlow(param.getAmount().negate(), "", param.getRelationId(),
                "", UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL.getCode(), param.getUserId(), 3);

        this.addWithdrawTimes(param);
    }
}
