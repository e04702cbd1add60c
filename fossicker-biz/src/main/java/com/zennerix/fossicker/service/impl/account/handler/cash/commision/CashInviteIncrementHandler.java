/*
 * Handles the COMMISSION_INVITE_INCREMENT cash transaction. Once the account action has succeeded,
 * it writes one positive cash flow for the user.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 二级分销-下级贡献订单金收益记录增加
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_INVITE_INCREMENT)
public class CashInviteIncrementHandler extends AbstractCommissionBusinessHandler {

    private static final Logger log = LoggerFactory.getLogger(CashInviteIncrementHandler.class);

    /**
     * Logs the amount with the relation id, the flow type code carried in the param and the
     * param's type. The two text fields stay empty strings.
     */
    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {

        addUserCashFlow(param.getAmount(), "", param.getRelationId(), "", param.getCashFlowType().getCode(), param.getUserId(), param.getType());
    }


}
