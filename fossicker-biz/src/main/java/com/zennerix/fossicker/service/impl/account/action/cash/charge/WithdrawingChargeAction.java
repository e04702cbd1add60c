/*
 * Moves an amount out of drawable charge cash and drawable cash and into withdrawn charge cash for
 * one account. doExecute throws when the amount exceeds drawable charge cash, but clamps drawable
 * cash at zero instead of rejecting. It then writes an update bean with the id and the three new
 * values, together with the loaded version. Three ledger records are added only after
 * updateUserAccountWithVersion reports success, and that flag is returned.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.charge;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description: 提现 -> 话费待消费余额
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.WITHDRAWING_CHARGE_CASH_TO_CONSUME_CHARGE_CASH)
public class WithdrawingChargeAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(WithdrawingChargeAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean accountInfo = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        // 减少可提现话费
        BigDecimal drawableChargeCash = accountInfo.getDrawablelChargeCash().subtract(actionBO.getAmount());
        // Example: drawable charge cash 15 and an amount of 20 give -5, which logs and throws
        // before any write; an amount of exactly 15 leaves 0 and continues.
        if (BigDecimal.ZERO.compareTo(drawableChargeCash) > 0) {
            log.info("提现金额超过可提现金额,userId:{},提现金额：{},持有金额：{}",
                    actionBO.getUserId(),
                    actionBO.getAmount(),
                    accountInfo.getDrawablelChargeCash());
            throw new AccountTransactionException("可提现话费金额", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }
        update.setDrawablelChargeCash(drawableChargeCash);

        // 同时减少可提现金额
        BigDecimal drawableCash = accountInfo.getDrawablelCash().subtract(actionBO.getAmount());
        // No exception is thrown here: drawable cash 10 with an amount of 20 stores 0, and an
        // exact zero is replaced by the constant.
        if(BigDecimal.ZERO.compareTo(drawableCash) >= 0){
            drawableCash = BigDecimal.ZERO;
        }
        update.setDrawablelCash(drawableCash);

        // 增加已提现话费
        update.setWithdrawChargeCash(accountInfo.getWithdrawChargeCash().add(actionBO.getAmount()));

        // On false from the versioned update nothing is recorded and false is returned.
        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());
        if (success) {
            // The drawable cash record is the full negated amount even when the stored value was
            // clamped; in the example above it is -20 while the balance fell by 10.
            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());

            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());

            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.WITHDRAWAL_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
        }
        return success;
    }
}
