/*
 * Handles COMMISSION_CANCEL transactions. Its only own step logs the user, amount and relation id
 * in the first business step. The rest is left to the inherited flow and the action bound to this
 * type, and no cash flow row is written here.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 佣金取消结算
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_CANCEL)
public class CommissionCancelHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(CommissionCancelHandler.class);

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金取消结算:[{}], relationId:[{}]", param.getUserId(),
                param.getAmount(), param.getRelationId());
    }
}
