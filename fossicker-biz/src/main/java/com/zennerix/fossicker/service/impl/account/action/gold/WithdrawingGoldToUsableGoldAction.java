/*
 * Returns reserved gold to the spendable balance, the reverse of moving usable gold into
 * withdrawing gold. Withdrawing gold drops by the amount and usable gold rises by it, both
 * computed from the loaded account. A shortfall in withdrawing gold throws the insufficient-gold
 * exception before any write. Otherwise the partial bean and the loaded version go to the
 * inherited versioned update.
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
@AccountFlowActionSupport(AccountFlowActionEnum.WTIHDRAWING_GOLD_TO_USABLE_GOLD)
public class WithdrawingGoldToUsableGoldAction extends AbstractAccountFlowAction{


    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        // Withdrawing 40, usable 5 and amount 40 give withdrawing 0 and usable 45, and total gold
        // is left untouched.
        long withdrawing = userAccountBean.getWithdrawingGold() - actionBO.getAmount().longValue();
        if(withdrawing < 0){
            log.warn("拟减少提现中金币: {}, 提现中金币剩余: {}, 操作失败", actionBO.getAmount(), userAccountBean.getWithdrawingGold());
            throw new AccountTransactionException("金币不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
        }
        update.setWithdrawingGold(withdrawing);
        update.setUsableGold(userAccountBean.getUsableGold() + actionBO.getAmount().longValue());

        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        return succeed;
    }
}
