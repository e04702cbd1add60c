/*
 * Extends CheckingCashToDrawablelAction for take-out money by overriding two of its hooks.
 * setExtraField adds the amount to drawable take-out cash on the update bean, and addRecord writes
 * take-out-source records for the move.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.takeout;

import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.cash.CheckingCashToDrawablelAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@AccountFlowActionSupport(AccountFlowActionEnum.CHECKING_CASH_TO_DRAWABLEL_CASH_AND_TAKEOUT_CASH)
public class CheckingCashToDrawablelAndTakeOutCashAction extends CheckingCashToDrawablelAction {

    private static final Logger log = LoggerFactory.getLogger(CheckingCashToDrawablelAndTakeOutCashAction.class);

    @Override
    protected void setExtraField(UserAccountBean update, UserAccountBean userAccountBean, AccountFlowActionBO actionBO) {
        // A null drawable take-out balance counts as zero, so null plus 20 stores 20 instead of
        // failing on add.
        update.setDrawablelTakeOutCash(Objects.isNull(userAccountBean.getDrawablelTakeOutCash()) ?
                actionBO.getAmount() : userAccountBean.getDrawablelTakeOutCash().add(actionBO.getAmount()));
    }

    @Override
    protected void addRecord(AccountFlowActionBO actionBO) {
        // Three records are written for one amount: check cash goes down by it, while drawable
        // cash and total cash each go up by it. Each call goes to the inherited four-argument
        // addRecord, not back to this override.
        this.addRecord(actionBO.getAmount().negate(),
                UserAccountRecordTypeEnum.CHECK_CASH,
                UserAccountRecordSourceEnum.TAKE_OUT,
                actionBO.getUserId());
        this.addRecord(actionBO.getAmount(),
                UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                UserAccountRecordSourceEnum.TAKE_OUT,
                actionBO.getUserId());
        this.addRecord(actionBO.getAmount(),
                UserAccountRecordTypeEnum.TOTAL_CASH,
                UserAccountRecordSourceEnum.TAKE_OUT,
                actionBO.getUserId());
    }
}
