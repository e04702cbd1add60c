/*
 * Moves an amount out of usable gold into consumed gold in a single write. The fresh bean carries
 * only the id and the two new balances, both computed from the loaded account. If usable gold
 * cannot cover the amount, an exception is thrown before any update. Otherwise the inherited
 * versioned update decides the boolean result.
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
@AccountFlowActionSupport(AccountFlowActionEnum.USABLE_GOLD_TO_CONSUME_GOLD)
public class UsableGoldToConsumeGoldAction extends AbstractAccountFlowAction {

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        // With usable 50 and amount 20 the result is 30, and a result of exactly 0 passes the
        // check.
        long gold = userAccountBean.getUsableGold() - actionBO.getAmount().longValue();
        if(gold < 0){
            log.warn("拟减少可用金币: {}，可用金币剩余: {}, 操作失败", actionBO.getAmount(), userAccountBean.getUsableGold());
            throw new AccountTransactionException("金币不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
        }

        update.setUsableGold(gold);
        // Consumed gold grows by the same amount that usable gold loses, so the sum of the two
        // stays fixed.
        update.setConsumeGold(userAccountBean.getConsumeGold() + actionBO.getAmount().longValue());

        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        return succeed;
    }

}
