/*
 * Credits red packet money to an account by adding the amount to five balances: total, red packet,
 * other, drawable and drawable shopping cash. Every balance is computed from the snapshot in the
 * action object. The partial update is saved with the snapshot's version. Only on success are four
 * shopping-source ledger entries written, and the save result is returned.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.redpacket;

import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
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
 * 新增红包金额For Action
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_REDPACKET_CASH)
public class IncreamentRedPacketCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(IncreamentRedPacketCashAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        // 1.拿出当前用户账户
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();

        // 2.更新到数据库
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));
        // Red packet cash is counted both in its own field and in other cash, so other cash
        // includes red packet amounts.
        update.setRedPacketCash(userAccountBean.getRedPacketCash().add(actionBO.getAmount()));
        update.setOtherCash(userAccountBean.getOtherCash().add(actionBO.getAmount()));
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));
        // Example: with 10 in each field and an amount of 3, all five fields become 13.
        update.setDrawablelShoppingCash(userAccountBean.getDrawablelShoppingCash().add(actionBO.getAmount()));

        // If the versioned save fails, the four entries below are skipped so no record exists
        // without a balance change.
        boolean succeed = this.updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
            // The red packet entry comes alongside the other cash entry, matching the two fields
            // raised above.
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.RED_PACKET_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.OTHER_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        }

        return succeed;
    }
}
