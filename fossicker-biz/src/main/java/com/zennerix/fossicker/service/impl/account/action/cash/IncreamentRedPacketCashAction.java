/*
 * Handles the INCREMENT_REDPACKET_CASH account flow action, which adds one amount to a user's
 * total, red packet and drawable cash in a single versioned row update. The three matching account
 * records are written only when that update succeeds.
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
 * Description  自定义增加User红包账户金额的逻辑
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_REDPACKET_CASH)
public class IncreamentRedPacketCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(IncreamentRedPacketCashAction.class);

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
        // All three balances rise by the same amount. For example, total 10.00, red packet 2.00
        // and drawable 6.00 with amount 1.20 become 11.20, 3.20 and 7.20.
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));
        update.setRedPacketCash(userAccountBean.getRedPacketCash().add(actionBO.getAmount()));
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));
        // The write is tied to the version read with the bean, so a row changed elsewhere since
        // then makes this return false.
        boolean succeed = this.updateUserAccountWithVersion(update, userAccountBean.getVersion());
        // On a failed update no records are written and false is returned, leaving balances and
        // records consistent.
        if (succeed) {
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH, actionBO.getUserId());
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH, actionBO.getUserId());
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.RED_PACKET_CASH, actionBO.getUserId());
        }
        return succeed;
    }
}
