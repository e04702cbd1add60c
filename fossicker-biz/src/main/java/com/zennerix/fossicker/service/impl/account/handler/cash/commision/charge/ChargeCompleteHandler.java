/*
 * Handles the CHARGE_COMPLETE transaction type. In the parent's success hook it logs the user,
 * amount and relation id, then adds a positive cash-flow entry under the CHARGE_INCREMENT flow
 * code.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.charge;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 话费任务完成
 **/
@CashBusinessSupport(CashTransactionTypeEnum.CHARGE_COMPLETE)
public class ChargeCompleteHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(ChargeCompleteHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 完成任务，话费券变为可提现金额:[{}], relationId:[{}]",
                param.getUserId(), param.getAmount(), param.getRelationId());
        // The amount is passed unchanged, so the entry is a credit. The flow code is
        // CHARGE_INCREMENT rather than CHARGE_COMPLETE, and the trailing literal 4 is the same one
        // the other charge handlers pass.
        this.addUserCashFlow(param.getAmount(), "", param.getRelationId(), "",
                UserCashFlowTypeEnum.CHARGE_INCREMENT.getCode(), param.getUserId(), 4);
    }
}
