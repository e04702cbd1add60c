/*
 * Reverses a take-out withdrawal for one account: the refunded amount leaves withdraw take-out
 * cash and goes back into both drawable take-out cash and drawable cash. doExecute sends a fresh
 * UserAccountBean holding the id and these three balances to updateUserAccountWithVersion, with
 * the version read from the account. Only when that reports success does it write three
 * take-out-source records for the amount, negative for the withdrawal side and positive for each
 * drawable side.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.takeout;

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

@Component
@AccountFlowActionSupport(AccountFlowActionEnum.CASH_TAKE_OUT_REFUND)
public class RefundTakeoutAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(RefundTakeoutAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean accountInfo = actionBO.getUserAccountBean();

        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        // A refund larger than the withdrawing balance is refused: 40 withdrawing minus 60 gives
        // -20, so the method logs the user id and returns false with nothing written.
        BigDecimal withdrawCash = accountInfo.getWithdrawTakeoutCash().subtract(actionBO.getAmount());
        if (BigDecimal.ZERO.compareTo(withdrawCash) > 0) {
            log.error("外卖审核退款出现错误，用户ID：{}", actionBO.getUserId());
            return false;
        }

        update.setWithdrawTakeoutCash(withdrawCash);

        update.setDrawablelTakeOutCash(accountInfo.getDrawablelTakeOutCash().add(actionBO.getAmount()));
        update.setDrawablelCash(accountInfo.getDrawablelCash().add(actionBO.getAmount()));

        // 修改账户余额
        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());

        // 添加资金流水
        if (success) {
            // The three entries match the three balance changes one for one, so they are written
            // only after the balance write has gone through.
            this.addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.WITHDRAWAL_TAKE_OUT_CASH,
                    UserAccountRecordSourceEnum.TAKE_OUT,
                    actionBO.getUserId());
            this.addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_TAKE_OUT_CASH,
                    UserAccountRecordSourceEnum.TAKE_OUT,
                    actionBO.getUserId());
            this.addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.TAKE_OUT,
                    actionBO.getUserId());
        }

        return success;
    }
}
