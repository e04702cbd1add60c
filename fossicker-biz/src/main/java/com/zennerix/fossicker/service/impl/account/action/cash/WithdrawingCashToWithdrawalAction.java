/*
 * Moves an amount from the in-withdrawal balance into the withdrawn cash balance of one account.
 * doExecute derives both new values from the account loaded into the action object, and throws
 * when the amount is larger than the in-withdrawal balance. It then writes an update bean holding
 * only the id and the two changed fields, together with the loaded version. Two ledger records
 * follow only when updateUserAccountWithVersion reports success.
 */
package com.zennerix.fossicker.service.impl.account.action.cash;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description: 提现中 -> 已提现
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.WITHDRAWING_CASH_TO_WITHDRAWAL_CASH)
public class WithdrawingCashToWithdrawalAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(WithdrawingCashToWithdrawalAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        // Example: 50 in withdrawal with an amount of 50 leaves 0, which passes; an amount of 60
        // leaves -10, logs a warning and throws, so nothing is updated or recorded.
        BigDecimal withdrawing = userAccountBean.getWithdrawingCash().subtract(actionBO.getAmount());
        if (withdrawing.compareTo(BigDecimal.ZERO) < 0) {
            log.warn("拟减少提现中金额: {}, 提现中金额剩余: {}, 操作失败",
                    actionBO.getAmount(),
                    userAccountBean.getWithdrawingCash());
            throw new AccountTransactionException("金额不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        } else {
            update.setWithdrawingCash(withdrawing);
        }

        // 已提现
        update.setWithdrawalCash(userAccountBean.getWithdrawalCash().add(actionBO.getAmount()));

        // A false result skips both records and is returned as is.
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            // The negative entry for the in-withdrawal balance and the positive one for withdrawn
            // cash carry the same amount, so the two records net to zero.
            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.WITHDRAWING_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.WITHDRAWAL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
        }
        return succeed;
    }
}
