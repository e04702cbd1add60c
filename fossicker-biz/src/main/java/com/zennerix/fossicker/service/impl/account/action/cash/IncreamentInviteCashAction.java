/*
 * Handles the INCREMENT_INVITED_CASH account flow action, which adds one amount to a user's total,
 * invite and drawable cash in a single versioned row update. The three matching account records
 * are written only when that update succeeds.
 */
package com.zennerix.fossicker.service.impl.account.action.cash;

import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Description 自定义增加User现金账户金额的逻辑,邀请奖励
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_INVITED_CASH)
public class IncreamentInviteCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(IncreamentInviteCashAction.class);

    /**
     * Reads current balances from the bean carried in actionBO and adds actionBO.getAmount() to
     * each of them, so the result depends on that bean being current.
     */
    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        // The update bean carries only the id and the three changed balances.
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());
        // All three balances rise by the same amount. For example, total 10.00, invite 4.00 and
        // drawable 6.00 with amount 2.50 become 12.50, 6.50 and 8.50.
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));
        update.setInviteCash(userAccountBean.getInviteCash().add(actionBO.getAmount()));
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));
        // The write is tied to the version read with the bean, so a row changed elsewhere since
        // then makes this return false.
        boolean succeed = this.updateUserAccountWithVersion(update, userAccountBean.getVersion());
        // On a failed update no records are written and false is returned, leaving balances and
        // records consistent.
        if (succeed) {
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH, actionBO.getUserId());
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH, actionBO.getUserId());
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.INVITE_CASH, actionBO.getUserId());
        }
        return succeed;
    }
}
