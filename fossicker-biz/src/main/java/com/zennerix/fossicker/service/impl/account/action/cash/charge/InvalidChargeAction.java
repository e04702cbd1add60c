/*
 * Moves an amount from valid charge cash into invalid charge cash for one account. The new valid
 * value is clamped at zero rather than rejected, so an amount larger than the balance still goes
 * through. Invalid charge cash always grows by the full amount. The update bean with the id and
 * both values is written with the loaded version, and two records follow only on success.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.charge;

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
 * @Description: -> 无效话费
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.INVALID_CHARGE_CASH)
public class InvalidChargeAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(InvalidChargeAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean accountInfo = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        // 减少有效话费
        BigDecimal  validChargeCash = accountInfo.getValidChargeCash().subtract(actionBO.getAmount());
        // Example: valid 30 and amount 50 give -20, which is stored as 0 while invalid charge cash
        // still rises by 50; an exact zero is also replaced by the constant.
        if (BigDecimal.ZERO.compareTo(validChargeCash) >= 0) {
            validChargeCash = BigDecimal.ZERO;
        }
        update.setValidChargeCash(validChargeCash);

        // 增加无效话费
        update.setInvalidChargeCash(accountInfo.getInvalidChargeCash().add(actionBO.getAmount()));

        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());
        if (success) {
            // Both records use the full amount of the action rather than the change actually
            // stored; in the example above the valid charge cash record is -50 while the balance
            // fell by 30.
            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.VALID_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.INVALID_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
        }
        return success;
    }
}
