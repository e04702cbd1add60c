/*
 * Moves an amount out of the under-review balance into the withdrawable balance, and raises the
 * total, shopping and withdrawable-shopping balances by the same amount. doExecute checks the
 * under-review balance and builds a partial update. It lets setExtraField add the shopping fields,
 * then saves with the version check. Only when that save succeeds does it write three ledger rows
 * through the base addRecord. An insufficient balance throws AccountTransactionException rather
 * than returning false.
 */
package com.zennerix.fossicker.service.impl.account.action.cash;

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
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 审核中金额转换为可提现金额
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.CHECKING_CASH_TO_DRAWABLEL_CASH)
public class CheckingCashToDrawablelAction extends AbstractAccountFlowAction {
    private static final Logger log = LoggerFactory.getLogger(CheckingCashToDrawablelAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        //参数赋值
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        //参数校验：审核中金额余额
        BigDecimal newCheckCash = userAccountBean.getCheckCash().subtract(actionBO.getAmount());
        // Example: checkCash 100 and amount 30 leave 70, with withdrawable and total each rising
        // by 30. An amount of 120 gives minus 20 and throws, so nothing is saved or recorded.
        if (newCheckCash.compareTo(BigDecimal.ZERO) < 0) {
            log.warn("拟减少审核中金额: {} 审核中金额剩余: {}, 操作失败", actionBO.getAmount(), userAccountBean.getCheckCash());
            throw new AccountTransactionException("审核中金额不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
        }

        //各账户赋值
        update.setCheckCash(newCheckCash);
        update.setDrawablelCash(userAccountBean.getDrawablelCash().add(actionBO.getAmount()));
        update.setTotalCash(userAccountBean.getTotalCash().add(actionBO.getAmount()));
        // setExtraField runs before the save, so its fields go into the same versioned update; an
        // override can change which extra balances move.
        this.setExtraField(update, userAccountBean, actionBO);

        //乐观锁更新
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        // A false save leaves the ledger untouched and lets execute log the request.
        if (succeed) {
            //新增账户流水
            this.addRecord(actionBO);
        }
        return succeed;
    }

    /**
     * Overloads the base addRecord. Every row is tagged SHOPPING, and the under-review row is
     * negated, so for one amount the three rows read minus, plus, plus.
     */
    protected void addRecord(AccountFlowActionBO actionBO) {
        //审核中金额记录减款
        addRecord(actionBO.getAmount().negate(), UserAccountRecordTypeEnum.CHECK_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        //可提现金额增加记录
        addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.DRAWABLEL_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        //总余额增加记录
        addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.TOTAL_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
    }

    /**
     * 子类可重写该方法，补充其他字段信息
     * @param update 更新参数
     * @param userAccountBean 原账户
     * @param actionBO 入参
     */
    protected void setExtraField(UserAccountBean update, UserAccountBean userAccountBean, AccountFlowActionBO actionBO) {
        //确定账户赋值：购物金额
        update.setShoppingCash(userAccountBean.getShoppingCash().add(actionBO.getAmount()));

        //确定账户赋值：可提现购物金额
        update.setDrawablelShoppingCash(Objects.isNull(userAccountBean.getDrawablelShoppingCash()) ? BigDecimal.ZERO.add(actionBO.getAmount()) :
                userAccountBean.getDrawablelShoppingCash().add(actionBO.getAmount()));
    }

}
