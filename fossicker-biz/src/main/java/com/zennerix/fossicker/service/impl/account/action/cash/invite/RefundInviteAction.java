/*
 * Undoes a rejected invite withdrawal by moving the amount out of withdraw invite cash and back
 * into both drawable invite cash and drawable cash. Total and invite cash are left as they are. If
 * withdraw invite cash would drop below zero, it logs an error and returns false without writing
 * anything. Otherwise it saves with the snapshot's version and, on success, adds three
 * invite-source ledger entries.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.invite;

import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 邀请体现被驳回的行为
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.CASH_INVITE_REFUND)
public class RefundInviteAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(RefundInviteAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean accountInfo = actionBO.getUserAccountBean();

        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());
        // Example: withdraw invite cash 40 and amount 50 give -10, so the check below stops the
        // refund.
        BigDecimal withdrawCash = accountInfo.getWithdrawInviteCash().subtract(actionBO.getAmount());
        // Unlike the withdrawal action, which throws, this path reports the problem as a plain
        // false result.
        if (BigDecimal.ZERO.compareTo(withdrawCash) > 0) {
            log.error("审核邀请退款出现错误，用户ID：{}", actionBO.getUserId());
            return false;
        }
        update.setWithdrawInviteCash(withdrawCash);
        // The amount is added to both drawable balances, keeping drawable invite cash a part of
        // drawable cash.
        update.setDrawablelInviteCash(accountInfo.getDrawablelInviteCash().add(actionBO.getAmount()));
        update.setDrawablelCash(accountInfo.getDrawablelCash().add(actionBO.getAmount()));

        // The version comes from the same snapshot the new balances were computed from.
        boolean success = this.updateUserAccountWithVersion(update, accountInfo.getVersion());
        if (success) {
            // Entries mirror the update: negative for withdraw invite cash, positive for each
            // drawable balance, written only after a successful save.
            this.addRecord(actionBO.getAmount().negate(), UserAccountRecordTypeEnum.WITHDRAWAL_INVITE_CASH,
                    UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_INVITE_CASH,
                    UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
        }

        return success;
    }

}
