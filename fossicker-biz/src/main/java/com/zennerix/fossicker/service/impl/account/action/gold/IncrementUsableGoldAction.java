/*
 * Credits an amount to both usable gold and total gold. It fills a fresh bean with only the
 * account id and the two new sums, then passes it with the loaded version to the inherited
 * versioned update and returns that update's boolean. Unlike the debit actions, it makes no
 * balance check.
 */
package com.zennerix.fossicker.service.impl.account.action.gold;

import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_USABLE_GOLD)
public class IncrementUsableGoldAction extends AbstractAccountFlowAction {

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());
        // Both sums start from the balances in the loaded bean, so usable 100, total 500 and
        // amount 30 give usable 130 and total 530.
        update.setUsableGold(userAccountBean.getUsableGold() + actionBO.getAmount().longValue());
        update.setTotalGold(userAccountBean.getTotalGold() + actionBO.getAmount().longValue());
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        return succeed;
    }
}
