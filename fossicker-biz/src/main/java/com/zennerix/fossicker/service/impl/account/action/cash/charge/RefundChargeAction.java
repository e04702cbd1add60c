/*
 * Reverses a charge withdrawal for one account. It lowers withdrawn charge cash by the amount and
 * adds the amount back to drawable charge cash and drawable cash. A shortfall is logged and
 * reported as false, with no exception and without touching the account. Otherwise the update bean
 * with the id and the three new values goes out with the loaded version, and three records follow
 * only when that update succeeds.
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
 * @Description: 审核不通过退款  -> 可提现话费
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.REFUND_CHARGE_CASH)
public class RefundChargeAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(RefundChargeAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean accountInfo = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        //已提现减少
        BigDecimal withdrawChargeCash = accountInfo.getWithdrawChargeCash().subtract(actionBO.getAmount());
        // Example: withdrawn charge cash 20 and an amount of 25 give -5, so the method returns
        // false; an amount of exactly 20 leaves 0, which is allowed and stored.
        if(BigDecimal.ZERO.compareTo(withdrawChargeCash) > 0){
            log.error("话费审核退款出现错误，用户ID：{}",actionBO.getUserId());
            return false;
        }
        update.setWithdrawChargeCash(withdrawChargeCash);

        update.setDrawablelChargeCash(accountInfo.getDrawablelChargeCash().add(actionBO.getAmount()));

        // 话费审核不通过时，可提现总余额也需要恢复
        update.setDrawablelCash(accountInfo.getDrawablelCash().add(actionBO.getAmount()));

        // The result of the versioned update is returned unchanged; false skips all records.
        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());
        if (success) {
            // All records carry the charge source: two positive ones for the drawable balances and
            // one negative one, tagged WITHDRAWAL_CHARGE_CASH, for the lowered withdrawn charge
            // cash field.
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());

            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.WITHDRAWAL_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
        }
        return success;
    }
}
