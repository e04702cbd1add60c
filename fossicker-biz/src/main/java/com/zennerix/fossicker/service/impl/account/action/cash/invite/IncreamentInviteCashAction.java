/*
 * Credits invite earnings to an account, starting from the account snapshot carried in the action
 * object. The amount is added to total, invite, drawable and drawable invite cash on a partial
 * update bean, which is saved with the snapshot's version. Only when that save reports success are
 * three invite-source ledger entries written. The save result is returned either way.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.invite;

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
 * 新增邀请金额For Action
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_INVITED_CASH)
public class IncreamentInviteCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(IncreamentInviteCashAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        // 1.拿出当前用户账户
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();

        // 2.更新到数据库
        UserAccountBean update = new UserAccountBean();
        // Only the id and the changed balances are set, so other columns stay out of this update.
        update.setId(userAccountBean.getId());
        // Every balance is computed from the snapshot, not re-read: with 100 in each field and
        // amount 20, all four become 120.
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));
        update.setInviteCash(userAccountBean.getInviteCash().add(actionBO.getAmount()));
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));
        update.setDrawablelInviteCash(userAccountBean.getDrawablelInviteCash().add(actionBO.getAmount()));

        // The snapshot's version goes with the write, so a save based on a stale snapshot can
        // report false.
        boolean succeed = this.updateUserAccountWithVersion(update, userAccountBean.getVersion());
        // On failure no ledger entry is added, leaving balances and records consistent with each
        // other.
        if (succeed) {
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH,
                    UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.INVITE_CASH,
                    UserAccountRecordSourceEnum.INVITE, actionBO.getUserId());
        }

        return succeed;
    }
}
