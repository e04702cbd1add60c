/*
 * Handles CHARGE_WITHDRAWING on top of the withdraw-draft base class. It reads the
 * CommissionWithdrawParam stashed in the transaction param, creates a withdrawal tagged with the
 * CHARGE source, writes a negative cash-flow entry, then calls addWithdrawTimes. The steps run in
 * that order, so an exception in one skips the later ones.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.charge;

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

/**
 * @Description: 话费提现
 **/
@CashBusinessSupport(CashTransactionTypeEnum.CHARGE_WITHDRAWING)
public class ChargeWithdrawingHandler extends CommissionWithdrawDraftHandler {
    private static final Logger log = LoggerFactory.getLogger(ChargeWithdrawingHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 完成任务，申请提现金额:[{}], relationId:[{}]",
                param.getUserId(), param.getAmount(), param.getRelationId());
        // The cast assumes a CommissionWithdrawParam was stored under this key. A value of another
        // type throws ClassCastException, and null fails at getClientIp() below, before
        // createWithdraw runs.
        CommissionWithdrawParam withdrawParam = (CommissionWithdrawParam) param.getParam("COMMISSION_WITHDRAW_PARAM");
        // generateWithdrawNum is evaluated from the channel as an argument before createWithdraw
        // is entered. The ZERO, 0, empty-string and (byte) 1 arguments are fixed literals on this
        // path.
        this.createWithdraw(param.getAmount(), withdrawParam.getClientIp(), withdrawParam.getDevcId(),
                BigDecimal.ZERO, 0, generateWithdrawNum(withdrawParam.getWithdrawChannel()),
                withdrawParam.getPayAccount(), withdrawParam.getWithdrawChannel(), "", withdrawParam.getRealName(), "",
                "", (byte) 1, param.getUserId(),
                AccountWithdrawTypeEnum.COMMISSION.getCode(), UserAccountRecordSourceEnum.CHARGE.getCode());

        // The negated amount debits the same value the withdrawal was created for, e.g. 10.00
        // becomes -10.00.
        this.addUserCashFlow(param.getAmount().negate(), "", param.getRelationId(),
                "", UserCashFlowTypeEnum.CHARGE_WITHDRAWING.getCode(), param.getUserId(), 4);

        this.addWithdrawTimes(param);
    }
}
