/*
 * Turns valid charge cash into withdrawable money for one account. It lowers valid charge cash by
 * the amount and raises drawable charge cash, drawable cash, other cash and total cash by the same
 * amount. doExecute throws on an amount above the valid charge cash before anything is written.
 * Otherwise it writes an update bean with the id and the five new values, together with the loaded
 * version. Only after updateUserAccountWithVersion reports success are five ledger records added,
 * one per changed balance, and that flag is returned.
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
 * @Description: 有效话费 -> 可提现话费
 */
@Component
@AccountFlowActionSupport(value = AccountFlowActionEnum.WITHDRAWING_CHARGE_CASH)
public class CompleteChargeAction extends AbstractAccountFlowAction {

    private static final Logger log = LoggerFactory.getLogger(CompleteChargeAction.class);

    @Override
    protected boolean doExecute(AccountFlowActionBO actionBO) {

        UserAccountBean accountInfo = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(accountInfo.getId());

        // 减少有效话费
        BigDecimal validChargeCash = accountInfo.getValidChargeCash().subtract(actionBO.getAmount());
        // An amount larger than the valid charge cash throws before anything is written; a
        // remainder of exactly zero is stored as zero.
        if (validChargeCash.signum() < 0) {
            // Example: valid charge cash 40 with an amount of 50 gives -10, so this warning is
            // logged and the exception stops the action with no update.
            log.warn("valid charge cash insufficient, userId={}, amount={}, valid={}",
                    actionBO.getUserId(), actionBO.getAmount(), accountInfo.getValidChargeCash());
            throw new AccountTransactionException("有效话费金额", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }
        // After the check above the remainder is never negative, so this only swaps an exact zero
        // for the BigDecimal.ZERO constant; for example 40 minus 40.0 gives 0.0, which is stored
        // as 0.
        if (BigDecimal.ZERO.compareTo(validChargeCash) >= 0) {
            validChargeCash = BigDecimal.ZERO;
        }
        update.setValidChargeCash(validChargeCash);

        // 增加可提现话费
        update.setDrawablelChargeCash(accountInfo.getDrawablelChargeCash().add(actionBO.getAmount()));

        // 增加可提现金额
        update.setDrawablelCash(accountInfo.getDrawablelCash().add(actionBO.getAmount()));

        // 通用金额增加
        update.setOtherCash(accountInfo.getOtherCash().add(actionBO.getAmount()));

        // 总金额增加
        update.setTotalCash(accountInfo.getTotalCash().add(actionBO.getAmount()));

        // Every new value above is derived from the account as loaded, so the version from that
        // same load is passed with the update; on false no records are written.
        boolean success = updateUserAccountWithVersion(update, accountInfo.getVersion());
        // Five records follow, all with the charge source and the same amount: the first is
        // negative for valid charge cash and the other four are positive.
        if (success) {

            // 减少有效话费
            addRecord(actionBO.getAmount().negate(),
                    UserAccountRecordTypeEnum.VALID_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            // 增加可提现话费
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CHARGE_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            // 增加可提现金额
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            // 增加通用金额
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.OTHER_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
            // 增加总金额
            addRecord(actionBO.getAmount(),
                    UserAccountRecordTypeEnum.TOTAL_CASH,
                    UserAccountRecordSourceEnum.CHARGE,
                    actionBO.getUserId());
        }
        return success;
    }
}
