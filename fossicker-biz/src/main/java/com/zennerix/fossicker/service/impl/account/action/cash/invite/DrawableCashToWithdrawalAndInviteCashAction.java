/*
 * Moves an amount from the account's drawable invite balance into its withdrawing invite balance,
 * on top of the inherited drawable-to-withdrawing cash action. It checks the drawable invite
 * balance first and throws instead of letting it go below zero. It then writes a pair of
 * invite-source ledger entries: the amount negated under drawable cash and the amount added under
 * withdrawing cash.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.invite;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.cash.DrawableCashToWithdrawingAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@AccountFlowActionSupport(AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_INVITED_CASH)
public class DrawableCashToWithdrawalAndInviteCashAction extends DrawableCashToWithdrawingAction {
    
    private static final Logger log = LoggerFactory.getLogger(DrawableCashToWithdrawalAndInviteCashAction.class);

    /**
     * Hook overridden from DrawableCashToWithdrawingAction; it fills invite fields on the shared
     * update bean and reads balances only from the unchanged snapshot bean.
     */
    @Override
    protected void setExtraField(UserAccountBean update, UserAccountBean userAccountBean, AccountFlowActionBO actionBO) {
        // Example: drawable invite cash 50 and amount 30 give 20, while amount 60 gives -10 and
        // fails the check below.
        BigDecimal drawablelInviteCash = userAccountBean.getDrawablelInviteCash().subtract(actionBO.getAmount());
        if(drawablelInviteCash.compareTo(BigDecimal.ZERO) < 0){
            log.warn("拟减少可提现邀请金额: {} 可提现邀请金额剩余: {}, 操作", actionBO.getAmount(),
                userAccountBean.getDrawablelInviteCash());
            // Throwing rather than returning false means no invite field is set on the update bean
            // when the balance is short.
            throw new AccountTransactionException("可提现邀请金额",
                                                  AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }
        // Withdraw invite cash rises by exactly what drawable invite cash falls, so the two
        // together keep the same sum.
        update.setWithdrawInviteCash(userAccountBean.getWithdrawInviteCash().add(actionBO.getAmount()));
        update.setDrawablelInviteCash(drawablelInviteCash);
    }

    @Override
    protected void addRecord(AccountFlowActionBO actionBO) {
        // Overrides the inherited record step without calling it, so only these two
        // opposite-signed entries are written.
        addRecord(actionBO.getAmount().negate(), UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                  UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
        addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.WITHDRAWING_CASH, UserAccountRecordSourceEnum.INVITE,
                  actionBO.getUserId());
    }

}
