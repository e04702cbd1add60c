/*
 * Handles COMMISSION_WITHDRAW_DRAFT, which records a withdrawal without paying out. prepareData
 * insists on a CommissionWithdrawParam under COMMISSION_WITHDRAW_PARAM. doFirstBusinessHandle
 * validates through baseCheck and copies the bound pay account and real name onto that parameter.
 * afterActionExecuteSuccess then creates the withdraw record from it, writes a negative cash-flow
 * entry and counts the withdrawal. The steps share state only through the param map, so the
 * success step depends on the first step having run.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.withdraw;

import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

/**
 * @desc: 佣金提现草稿
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_WITHDRAW_DRAFT)
public class CommissionWithdrawDraftHandler extends AbstractCommissionWithdrawHandler {

    @Override
    protected void prepareData(CommissionCashAccountTranParam param) {
        // The parent's preparation runs first; the withdraw parameter is then checked so that a
        // missing one fails before any business step dereferences it.
        super.prepareData(param);
        if (Objects.isNull(param.getParam("COMMISSION_WITHDRAW_PARAM"))) {
            throw new AccountTransactionException("提现参数为空");
        }
    }

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金拟提现:[{}]", param.getUserId(), param.getAmount());

        CommissionWithdrawParam withdrawParam = param.getParam("COMMISSION_WITHDRAW_PARAM");

        baseCheck(param, withdrawParam.getWithdrawChannel());

        //账户信息
        WithdrawAccountInfoBo withdrawAccountInfoBo = param.getParam("COMMISSION_WITHDRAW_ACCOUNT_INFO");
        // These two fields are what afterActionExecuteSuccess later passes to createWithdraw as
        // pay account and real name.
        withdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        withdrawParam.setRealName(withdrawAccountInfoBo.getRealName());

    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {

        CommissionWithdrawParam withdrawParam = param.getParam("COMMISSION_WITHDRAW_PARAM");
        // No payout happens here, so a fresh withdraw number is generated, the payment number,
        // time and result arguments are empty strings, and the byte argument is 1, where the
        // direct handler passes 2.
        createWithdraw(param.getAmount(),withdrawParam.getClientIp(),withdrawParam.getDevcId(), BigDecimal.ZERO,0,
                generateWithdrawNum(withdrawParam.getWithdrawChannel()),withdrawParam.getPayAccount(),withdrawParam.getWithdrawChannel(),
                "",withdrawParam.getRealName(),"","", (byte) 1,
                param.getUserId(),AccountWithdrawTypeEnum.COMMISSION.getCode());

        // Unlike the takeout subclass, no trailing argument is passed here and the withdraw record
        // above carries no source code.
        addUserCashFlow(param.getAmount().negate(), "", param.getRelationId(), "", UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL.getCode(), param.getUserId());
        //日常任务表
        addWithdrawTimes(param);

    }
}
