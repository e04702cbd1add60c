/*
 * Registered for TAKE_OUT_COMMISSION_DRAFT, it overrides only the first business step, to log the
 * user, amount and relation id of a provisional takeout settlement. It writes no cash-flow entry
 * and leaves every other step to AbstractCommissionBusinessHandler.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.takeout;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import lombok.extern.slf4j.Slf4j;

/**
 * @desc: 外卖佣金草稿
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_DRAFT)
public class TakeOutCommissionDeaftHandler extends AbstractCommissionBusinessHandler {

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 外卖佣金拟结算:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
    }
}
