/*
 * Adds an amount to the under-review balance with one versioned save. Only when that save succeeds
 * does it write one ledger row of type CHECK_CASH tagged SHOPPING.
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
 * 增加审核中金额
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_CHECKING_CASH)
public class IncreamentCheckingCashAction extends AbstractAccountFlowAction {
    private static final Logger log = LoggerFactory.getLogger(IncreamentCheckingCashAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        //参数赋值
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        // Only id and checkCash are set, so the save touches no other balance, and no check is
        // made on the sign of the amount. Example: checkCash 40 and amount 10 store 50.
        update.setId(userAccountBean.getId());

        //各账户赋值
        update.setCheckCash(userAccountBean.getCheckCash().add(actionBO.getAmount()));

        //乐观锁更新
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        // A false save writes no row and returns false, so execute logs the request and leaves the
        // cache alone.
        if (succeed) {
            //新增账户流水
            addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.CHECK_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        }
        return succeed;
    }


}
