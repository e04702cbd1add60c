/*
 * Handles the REDUCE_CHECKING_CASH_AND_TAKE_OUT_CASH action, which lowers a user's checking cash
 * and take-out cash by the same amount. Neither result may go below zero: it is clamped and a
 * warning is logged. One versioned row update writes both values, and two account records follow
 * only on success.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.takeout;

import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Description 减少待审金额和外卖金额action
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.REDUCE_CHECKING_CASH_AND_TAKE_OUT_CASH)
public class ReduceCheckingCashAndTakeOutCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(ReduceCheckingCashAndTakeOutCashAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        BigDecimal takeOutCash;
        BigDecimal checkCash;
        // A null take-out balance counts as zero. The zero is written back into the loaded bean so
        // the record step later subtracts from the same base.
        userAccountBean.setTakeOutCash(Objects.isNull(userAccountBean.getTakeOutCash()) ? BigDecimal.ZERO : userAccountBean.getTakeOutCash());
        takeOutCash = userAccountBean.getTakeOutCash().subtract(actionBO.getAmount());
        // Clamp rule: take-out 3.00 minus amount 5.00 gives -2.00, which becomes 0 with a warning,
        // so only 3.00 is removed.
        if (takeOutCash.compareTo(BigDecimal.ZERO) < 0) {
            takeOutCash = BigDecimal.ZERO;
            log.warn("减少外卖金额导致为负，修正金额为0");
        }
        // The same clamp applies to checking cash, on its own: one balance can be clamped while
        // the other is reduced in full.
        checkCash = userAccountBean.getCheckCash().subtract(actionBO.getAmount());
        if (checkCash.compareTo(BigDecimal.ZERO) < 0) {
            checkCash = BigDecimal.ZERO;
            log.warn("减少审核中金额导致为负，修正金额为0");
        }
        // Only the id and the two new balances go into the update, so no other column is touched.
        update.setId(userAccountBean.getId());
        update.setCheckCash(checkCash);
        update.setTakeOutCash(takeOutCash);
        // The write is tied to the version read with the bean; a false result skips the records
        // and is returned to the caller.
        boolean succeed = this.updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            // The records hold the amount actually removed, negated. For example, the record
            // shows -3.00 when 5.00 was asked and the stored value fell by only 3.00.
            addRecord(checkCash.subtract(userAccountBean.getCheckCash()), UserAccountRecordTypeEnum.CHECK_CASH, actionBO.getUserId());
            addRecord(takeOutCash.subtract(userAccountBean.getTakeOutCash()), UserAccountRecordTypeEnum.TAKE_OUT_CASH, actionBO.getUserId());
        }
        return succeed;
    }
}
