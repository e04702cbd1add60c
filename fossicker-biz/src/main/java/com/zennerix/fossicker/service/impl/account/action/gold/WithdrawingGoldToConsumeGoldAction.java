/*
 * Settles reserved gold by moving an amount from withdrawing gold into consumed gold. It checks
 * withdrawing gold, not usable gold, against the amount. When that falls short, it throws the same
 * insufficient-gold exception the usable-gold debits use. Otherwise it writes both new balances
 * through the inherited versioned update.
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
@AccountFlowActionSupport(AccountFlowActionEnum.WTIHDRAWING_GOLD_TO_CONSUME_GOLD)
public class WithdrawingGoldToConsumeGoldAction extends AbstractAccountFlowAction {

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        // Withdrawing 90 and amount 90 give 0 and pass, and usable gold is neither read nor set
        // here.
        long withdrawing = userAccountBean.getWithdrawingGold() - actionBO.getAmount().longValue();
        if (withdrawing < 0) {
            log.warn("减少提现中金币: {}, 提现中金币: {}, 操作失败", actionBO.getAmount(), userAccountBean.getWithdrawingGold());
            throw new AccountTransactionException("金币不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
        }
        update.setWithdrawingGold(withdrawing);
        update.setConsumeGold(userAccountBean.getConsumeGold() + actionBO.getAmount().longValue());

        // Returns the versioned update's result directly, where the other actions first store it
        // in a local variable.
        return updateUserAccountWithVersion(update, userAccountBean.getVersion());
    }

}
