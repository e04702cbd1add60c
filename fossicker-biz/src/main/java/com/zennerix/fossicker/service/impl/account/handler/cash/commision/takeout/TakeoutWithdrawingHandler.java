/*
 * Handles TAKE_OUT_COMMISSION_WITHDRAW_DRAFT by inheriting the draft flow of
 * CommissionWithdrawDraftHandler. That flow's prepareData requires a withdraw parameter, and its
 * first step runs baseCheck and copies the pay account and real name onto that parameter. Only the
 * success step is replaced, so the withdraw record also receives the TAKE_OUT source code and the
 * cash-flow entry gets a trailing 5.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.takeout;

import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.withdraw.CommissionWithdrawDraftHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;

import java.math.BigDecimal;

import lombok.extern.slf4j.Slf4j;

/**
 * @desc: 提现中
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_WITHDRAW_DRAFT)
public class TakeoutWithdrawingHandler extends CommissionWithdrawDraftHandler {

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {

        // Pay account and real name were filled in on this same object by the inherited
        // doFirstBusinessHandle, so this hook depends on that step having run on this param.
        CommissionWithdrawParam withdrawParam = param.getParam("COMMISSION_WITHDRAW_PARAM");
        createWithdraw(param.getAmount(),withdrawParam.getClientIp(),withdrawParam.getDevcId(), BigDecimal.ZERO,0,
                generateWithdrawNum(withdrawParam.getWithdrawChannel()),withdrawParam.getPayAccount(),withdrawParam.getWithdrawChannel(),
                "",withdrawParam.getRealName(),"","", (byte) 1,
                param.getUserId(),AccountWithdrawTypeEnum.COMMISSION.getCode(), UserAccountRecordSourceEnum.TAKE_OUT.getCode());

        // The amount is negated because it leaves the balance; for example, a withdrawal of 20.00
        // is written as -20.00.
        addUserCashFlow(param.getAmount().negate(), "", param.getRelationId(), "", UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL.getCode(), param.getUserId(), 5);
        //日常任务表
        addWithdrawTimes(param);
    }
}
