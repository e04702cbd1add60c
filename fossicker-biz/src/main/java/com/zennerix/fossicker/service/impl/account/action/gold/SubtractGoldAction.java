/*
 * Debits usable gold alone and leaves total gold as it was. The new balance is computed from the
 * loaded account and rejected with an exception if it would drop below zero. Otherwise it is
 * written through the inherited versioned update, along with the version read with the account.
 */
package com.zennerix.fossicker.service.impl.account.action.gold;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.SUBTRACT_GOLD_AMOUNT)
public class SubtractGoldAction extends AbstractAccountFlowAction {

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());
        // Zero is allowed, so usable 30 and amount 30 leave 0, while amount 31 gives -1 and
        // throws.
        long gold = userAccountBean.getUsableGold() - actionBO.getAmount().longValue();
        if (gold < 0) {
            log.warn("拟减少可用金币: {}，可用金币剩余: {}, 操作失败", actionBO.getAmount(), userAccountBean.getUsableGold());
            // Throwing stops the method before any update is attempted, so callers get the
            // insufficient-gold error code instead of a false return.
            throw new AccountTransactionException("金币不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
        }
        update.setUsableGold(gold);

        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        return succeed;
    }
}
