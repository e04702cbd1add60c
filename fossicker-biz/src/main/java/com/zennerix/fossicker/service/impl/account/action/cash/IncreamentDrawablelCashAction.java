/*
 * Adds an amount to both the withdrawable balance and the total balance in one versioned save,
 * then writes a row for each only when that save succeeds.
 */
package com.zennerix.fossicker.service.impl.account.action.cash;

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
 * 增加可提现金额
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_DRAWABLEL_CASH)
public class IncreamentDrawablelCashAction extends AbstractAccountFlowAction {
    private static final Logger log = LoggerFactory.getLogger(IncreamentDrawablelCashAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        //参数赋值
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        // Example: withdrawable 20, total 100 and amount 5 store 25 and 105; no other balance
        // field is set.
        update.setId(userAccountBean.getId());

        //各账户赋值
        update.setDrawablelCash(actionBO.getAmount().add(userAccountBean.getDrawablelCash()));
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));

        //乐观锁更新
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            //新增账户流水
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
            // The rows are written one after the other, both plus the amount and tagged SHOPPING,
            // with DRAWABLEL_CASH first and then TOTAL_CASH.
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        }
        // False means the save changed no row, and then neither record exists.
        return succeed;
    }
}
