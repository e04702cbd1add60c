/*
 * Handles INVITE_REFUND. It logs the returned amount and credits it back as an INVITE_REFUND
 * cash-flow entry.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.invite;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 邀请提现申请失败退款
 **/
@CashBusinessSupport(CashTransactionTypeEnum.INVITE_REFUND)
public class InviteRefundHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(InviteRefundHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        // The log runs before the cash-flow call, so this line appears even if the later write
        // throws.
        log.info("用户:[{}] 邀请提现申请被退回，退回金额:[{}], relationId:[{}]",
                param.getUserId(), param.getAmount(), param.getRelationId());
        // Positive amount with final argument 3. This offsets the negated COMMISSION_WITHDRAWAL
        // entry that InviteWithdrawingHandler writes with the same 3, e.g. -5.00 followed by +5.00
        // nets to zero.
        this.addUserCashFlow(param.getAmount(), "", param.getRelationId(), "",
                UserCashFlowTypeEnum.INVITE_REFUND.getCode(), param.getUserId(), 3);
    }
}
