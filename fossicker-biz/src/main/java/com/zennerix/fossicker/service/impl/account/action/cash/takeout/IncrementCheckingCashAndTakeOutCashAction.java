/*
 * Credits an incoming take-out amount to an account by raising both check cash and take-out cash
 * by it. doExecute writes a new UserAccountBean that holds only the id and those two fields
 * through updateUserAccountWithVersion, using the account's current version. Only when that write
 * succeeds does it add one positive take-out-source record for each raised balance.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.takeout;

import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@AccountFlowActionSupport(AccountFlowActionEnum.INCREMENT_CHECKING_CASH_AND_TAKE_OUT_CASH)
public class IncrementCheckingCashAndTakeOutCashAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(IncrementCheckingCashAndTakeOutCashAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());
        // Check cash is added to without a null check, so it must already hold a value. Take-out
        // cash below counts as zero when null, so null plus 15 stores 15.
        update.setCheckCash(userAccountBean.getCheckCash().add(actionBO.getAmount()));

        update.setTakeOutCash(Objects.isNull(userAccountBean.getTakeOutCash()) ? BigDecimal.ZERO.add(actionBO.getAmount())
                : userAccountBean.getTakeOutCash().add(actionBO.getAmount()));

        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());

        if (succeed) {
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.CHECK_CASH, UserAccountRecordSourceEnum.TAKE_OUT, actionBO.getUserId());
            this.addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TAKE_OUT_CASH, UserAccountRecordSourceEnum.TAKE_OUT, actionBO.getUserId());
        }
        // The update result is returned as is, and false means no records were written.
        return succeed;
    }
}
