/*
 * Credits other income to an account by adding the amount to total, other, drawable and drawable
 * shopping cash. All values come from the snapshot in the action object. The partial update is
 * saved with the snapshot's version, and three ledger entries are written only if that save
 * succeeds. Although the balance is other cash, every entry is tagged with the shopping source.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.other;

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
 * 新增其他金额For Action
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_OTHERINCOME_CASH)
public class IncreamentOtherCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(IncreamentOtherCashAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        // 1.拿出当前用户账户
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();

        // 2.更新到数据库
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());
        // Example: snapshot totals of 80 and an amount of 5 set each of the four fields to 85.
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));
        update.setOtherCash(userAccountBean.getOtherCash().add(actionBO.getAmount()));
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));
        // The income also counts toward the drawable shopping balance, not a separate
        // other-drawable field.
        update.setDrawablelShoppingCash(userAccountBean.getDrawablelShoppingCash().add(actionBO.getAmount()));

        // A false result here skips all records and is passed straight back.
        boolean succeed = this.updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            // The three entries match the credited fields except drawable shopping cash, which
            // gets no entry of its own.
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.OTHER_CASH,
                    UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        }

        return succeed;
    }
}
