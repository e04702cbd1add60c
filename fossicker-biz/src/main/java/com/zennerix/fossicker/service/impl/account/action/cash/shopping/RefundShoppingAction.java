/*
 * Reverses a shopping withdrawal for one account: the refunded amount leaves withdraw shopping
 * cash and goes back into both drawable shopping cash and drawable cash. doExecute builds a fresh
 * UserAccountBean that carries only the id and the three changed balances. It writes that bean
 * through updateUserAccountWithVersion with the version read from the account. Only when that
 * write reports success does it add three shopping-source records for the amount, one negative and
 * two positive.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.shopping;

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
@AccountFlowActionSupport(AccountFlowActionEnum.CASH_SHOPPING_REFUND)
public class RefundShoppingAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(RefundShoppingAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean accountInfo = actionBO.getUserAccountBean();

        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        // The refund may not exceed the amount now being withdrawn: with 50 withdrawing and a
        // refund of 80 the result is -30, so the method logs and returns false before any write or
        // record.
        BigDecimal withdrawCash = accountInfo.getWithdrawShoppingCash().subtract(actionBO.getAmount());
        if (BigDecimal.ZERO.compareTo(withdrawCash) > 0) {
            log.error("审核购物退款出现错误，用户ID：{}", actionBO.getUserId());
            return false;
        }

        update.setWithdrawShoppingCash(withdrawCash);

        // Both drawable balances rise by the full amount, so 100 drawable cash plus a refund of 20
        // gives 120.
        update.setDrawablelShoppingCash(accountInfo.getDrawablelShoppingCash().add(actionBO.getAmount()));
        update.setDrawablelCash(accountInfo.getDrawablelCash().add(actionBO.getAmount()));

        // 修改账户余额
        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());

        // 添加资金流水
        if (success) {
            this.addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.WITHDRAWAL_SHOPPING_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
            this.addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_SHOPPING_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
            this.addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING,
                    actionBO.getUserId());
        }

        return success;
    }
}
