/*
 * Handles gold-account operations and is marked deprecated. It locks on a key built from the gold
 * transaction type, user id, relation id and amount, and passes the parameter to the handler
 * registered for that type.
 */
package com.zennerix.fossicker.service.impl.account.transaction;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.service.impl.account.annotation.TransactionParamSupport;
import com.zennerix.fossicker.service.impl.account.param.GoldAccountTranParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Deprecated
@TransactionParamSupport(GoldAccountTranParam.class)
public class GoldAccountTransaction extends AbstractAccountTransaction<GoldAccountTranParam> {

    private static final Logger log = LoggerFactory.getLogger(GoldAccountTransaction.class);

    @Override
    protected String getLockKey(GoldAccountTranParam transactionParam) {
        // Unlike the cash variant, this appends the type enum itself rather than its code.
        return UserRedisKeyConstant.GOLD_ACCOUNT_KEY.copy()
                .appendKey(transactionParam.getGoldTransactionType())
                .appendKey(transactionParam.getUserId())
                .appendKey(transactionParam.getRelationId())
                .appendKey(transactionParam.getAmount()).gen();
    }



    @Override
    protected boolean doTransaction(GoldAccountTranParam param) {
        return getHandlerAndHandle(param,param.getGoldTransactionType());
    }
}
