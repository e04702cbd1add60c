/*
 * Lowers the under-review balance by an amount, clamping at zero instead of failing. It saves the
 * result with the version check and writes one CHECK_CASH ledger row tagged SHOPPING when the save
 * succeeds.
 */
package com.zennerix.fossicker.service.impl.account.action.cash;

import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 减少审核中金额
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.REDUCE_CHECKING_CASH)
public class ReduceCheckingCashAction extends AbstractAccountFlowAction {
    private static final Logger log = LoggerFactory.getLogger(ReduceCheckingCashAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        //参数赋值
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        // The id is set only after the clamp check, and the update carries nothing but id and
        // checkCash.
        UserAccountBean update = new UserAccountBean();

        //参数校验：审核中金额余额
        BigDecimal checkCash = userAccountBean.getCheckCash().subtract(actionBO.getAmount());
        // Example: checkCash 10 and amount 15 give minus 5, so 0 is stored with a warning. Unlike
        // the other reducing actions, no exception is thrown.
        if (checkCash.compareTo(BigDecimal.ZERO) < 0) {
            checkCash = BigDecimal.ZERO;
            log.warn("减少审核中金额导致为负，修正金额为0");
        }

        //各账户赋值
        update.setId(userAccountBean.getId());
        update.setCheckCash(checkCash);

        //乐观锁更新
        boolean succeed=  updateUserAccountWithVersion(update, userAccountBean.getVersion());
        // The record holds the amount actually removed, negated, minus 10 in that example, and is written
        // only after the update succeeds.
        if (succeed) {
            //新增账户流水
            addRecord(checkCash.subtract(userAccountBean.getCheckCash()), UserAccountRecordTypeEnum.CHECK_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        }
        // Returns the save result, so a clamped reduction still counts as success.
        return succeed;
    }
}
