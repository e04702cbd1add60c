/*
 * Handles cash-account operations by locking on a key built from the cash transaction type's code,
 * user id, relation id and amount, then passing the parameter to the handler registered for its
 * cash transaction type.
 */
package com.zennerix.fossicker.service.impl.account.transaction;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.service.impl.account.annotation.TransactionParamSupport;
import com.zennerix.fossicker.service.impl.account.param.CashAccountTranParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@TransactionParamSupport(CashAccountTranParam.class)
public class CashAccountTransaction extends AbstractAccountTransaction<CashAccountTranParam> {
    private static final Logger log = LoggerFactory.getLogger(CashAccountTransaction.class);

    @Override
    String getLockKey(CashAccountTranParam transactionParam) {
        return UserRedisKeyConstant.CASH_ACCOUNT_KEY.copy().appendKey(transactionParam.getCashTransactionType().getCode()).appendKey(transactionParam.getUserId()).appendKey(transactionParam.getRelationId())
                .appendKey(transactionParam.getAmount()).gen();
    }

    @Override
    protected boolean doTransaction(CashAccountTranParam param) {
        // The type must be a key registered through putHandler; otherwise getHandlerAndHandle
        // throws and the attempt fails without a retry.
        return getHandlerAndHandle(param,param.getCashTransactionType());
    }
}
