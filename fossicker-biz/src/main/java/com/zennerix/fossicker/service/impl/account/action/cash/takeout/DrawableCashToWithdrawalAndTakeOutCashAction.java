/*
 * Extends DrawableCashToWithdrawingAction for take-out money. setExtraField moves the amount from
 * drawable take-out cash into withdraw take-out cash on the update bean. addRecord writes a
 * negative drawable-cash record and a positive withdrawing-cash record, both with take-out source.
 */
package com.zennerix.fossicker.service.impl.account.action.cash.takeout;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.impl.account.action.cash.DrawableCashToWithdrawingAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@AccountFlowActionSupport(AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_TAKEOUT_CASH)
public class DrawableCashToWithdrawalAndTakeOutCashAction extends DrawableCashToWithdrawingAction {

    private static final Logger log = LoggerFactory.getLogger(DrawableCashToWithdrawalAndTakeOutCashAction.class);

    @Override
    protected void setExtraField(UserAccountBean update, UserAccountBean userAccountBean, AccountFlowActionBO actionBO) {
        // 扣除账户里的可提现外卖金额
        BigDecimal drawablelTakeOutCash = userAccountBean.getDrawablelTakeOutCash().subtract(actionBO.getAmount());

        // The hook returns nothing, so a shortfall is reported by throwing
        // AccountTransactionException: with 30 drawable and 50 requested the remainder is -20, and
        // neither take-out field is set on the update.
        if (drawablelTakeOutCash.compareTo(BigDecimal.ZERO) < 0) {
            log.warn("拟减少可提现外卖金额: {} 可提现外卖金额剩余: {}, 操作", actionBO.getAmount(), userAccountBean.getDrawablelTakeOutCash());
            throw new AccountTransactionException("可提现外卖金额",
                    AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }

        // Both take-out balances must be non-null here, because subtract and add are called on
        // them directly with no null check.
        update.setWithdrawTakeoutCash(userAccountBean.getWithdrawTakeoutCash().add(actionBO.getAmount()));

        update.setDrawablelTakeOutCash(drawablelTakeOutCash);
    }

    @Override
    protected void addRecord(AccountFlowActionBO actionBO) {
        // The two records net to zero for the amount, one leaving drawable cash and one entering
        // withdrawing cash.
        this.addRecord(actionBO.getAmount().negate(),
                UserAccountRecordTypeEnum.DRAWABLEL_CASH,
                UserAccountRecordSourceEnum.TAKE_OUT,
                actionBO.getUserId());
        this.addRecord(actionBO.getAmount(),
                UserAccountRecordTypeEnum.WITHDRAWING_CASH,
                UserAccountRecordSourceEnum.TAKE_OUT,
                actionBO.getUserId());
    }
}
