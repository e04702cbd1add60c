/*
 * Registered for TAKE_OUT_COMMISSION_REFUND, it logs a cancelled takeout settlement and records a
 * TAKE_OUT_REFUND cash-flow entry for the user.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.takeout;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import lombok.extern.slf4j.Slf4j;

/**
 * @desc: 外卖订单取消结算
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_REFUND)
public class TakeoutRefundHandler extends AbstractCommissionBusinessHandler {

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 外卖佣金取消结算:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
        // Unlike the shopping refund, the entry is added in the first business step rather than in
        // afterActionExecuteSuccess. The amount is kept positive and 5 is the last argument.
        addUserCashFlow(param.getAmount(), "", param.getRelationId(), "",UserCashFlowTypeEnum.TAKE_OUT_REFUND.getCode(), param.getUserId(), 5);
    }
}
