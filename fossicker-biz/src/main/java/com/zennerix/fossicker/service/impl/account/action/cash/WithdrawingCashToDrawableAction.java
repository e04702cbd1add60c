/*
 * Moves an amount out of the in-withdrawal balance and back into the drawable cash and drawable
 * shopping cash balances of one account. doExecute reads the account loaded into the action object
 * and builds an update bean carrying only the account id and the changed fields. It passes that
 * bean with the loaded version to updateUserAccountWithVersion. Ledger records are added only when
 * that call reports success, and the method returns the same flag.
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
 * @Description: 提现中 -> 可提现
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.WITHDRAWING_CASH_TO_DRAWABLEL_CASH)
public class WithdrawingCashToDrawableAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(WithdrawingCashToDrawableAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        // Example: with 100 in withdrawal and an amount of 30 the remainder is 70; an amount of
        // 120 gives -20, which logs a warning and throws before any write. A remainder of exactly
        // zero is accepted.
        BigDecimal withdrawing = userAccountBean.getWithdrawingCash().subtract(actionBO.getAmount());
        if (withdrawing.compareTo(BigDecimal.ZERO) < 0) {
            log.warn("拟减少提现中金额: {}, 提现中金额剩余: {}, 操作失败",
                    actionBO.getAmount(),
                    userAccountBean.getWithdrawingCash());
            throw new AccountTransactionException("金额不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        } else {
            update.setWithdrawingCash(withdrawing);
        }

        // 提现中 -> 可提现
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));

        // 提现中 -> 可提现购物金
        update.setDrawablelShoppingCash(userAccountBean.getDrawablelShoppingCash().add(actionBO.getAmount()));

        // The version read with the account is passed along with the update; on a false result no
        // record is written and false goes back to the caller.
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            // Both records carry the same amount and the shopping source: a negative one for the
            // in-withdrawal balance and a positive one for drawable cash.
            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.WITHDRAWING_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
        }
        return succeed;
    }
}
