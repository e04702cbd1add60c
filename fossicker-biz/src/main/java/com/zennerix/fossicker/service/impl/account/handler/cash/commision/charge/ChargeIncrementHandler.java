/*
 * Handles CHARGE_INCREMENT by only logging the user id, amount and relation id. Unlike its sibling
 * charge handlers, this override adds no cash-flow entry.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.charge;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 增加可领取话费
 **/
@CashBusinessSupport(CashTransactionTypeEnum.CHARGE_INCREMENT)
public class ChargeIncrementHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(ChargeIncrementHandler.class);

    /**
     * Does not call super, so whatever the parent's hook body does is replaced by this single log
     * statement.
     */
    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 增加可领取话费总额:[{}], relationId:[{}]",
                param.getUserId(), param.getAmount(), param.getRelationId());
    }
}
