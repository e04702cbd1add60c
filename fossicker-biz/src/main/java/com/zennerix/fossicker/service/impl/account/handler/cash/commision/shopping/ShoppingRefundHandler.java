/*
 * Handles the SHOPPING_REFUND cash transaction. After the base handler's action succeeds, it logs
 * the returned amount and records a SHOPPING_REFUND cash-flow entry for the user.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.shopping;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import lombok.extern.slf4j.Slf4j;

/**
 * @desc: 购物提现申请退款
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.SHOPPING_REFUND)
public class ShoppingRefundHandler extends AbstractCommissionBusinessHandler {

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 购物提现申请被退回，退回金额:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
        // The amount is passed as it arrives, not negated as in the withdraw handlers. The
        // relation id comes straight from the transaction parameter, and 1 is forwarded as the
        // last argument.
        addUserCashFlow(param.getAmount(), "", param.getRelationId(), "", UserCashFlowTypeEnum.SHOPPING_REFUND.getCode(), param.getUserId(), 1);
    }
}
