/*
 * Adds an amount to both the charge cash and the valid charge cash balances of one account and
 * records each increase. The update bean carries only the id and the two new sums, which are
 * computed from the account loaded into the action object. It is written together with the loaded
 * version, and no bound is checked on the amount.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.charge;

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
 * @Description: 话费 -> 增加
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.INCREMENT_CHARGE_CASH)
public class ChargeIncrementAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(ChargeIncrementAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean accountInfo = actionBO.getUserAccountBean();

        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        // 增加话费
        update.setChargeCash(accountInfo.getChargeCash().add(actionBO.getAmount()));

        // 增加有效话费
        update.setValidChargeCash(accountInfo.getValidChargeCash().add(actionBO.getAmount()));

        // Records are written only when the versioned update reports success, and that flag is the
        // method's result.
        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());
        if (success) {
            // Both records are positive and tagged with the charge source, one per changed
            // balance.
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.VALID_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
        }
        return success;
    }
}
