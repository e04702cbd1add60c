/*
 * Moves an amount from the withdrawable balance to the withdrawn balance and lowers
 * withdrawable-shopping by the same amount. doExecute checks withdrawable cash and, for callers
 * below 1.7.0, resets the shopping split. setExtraField then checks and lowers the shopping
 * balance. The account is saved once with the version check, and ledger rows are written only when
 * that save succeeds.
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
import com.zennerix.newidea.component.tools.StringUtils;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 可提现金额转换为已提现金额
 */
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWAL_CASH)
public class DrawablelCashToWithdrawalAction extends AbstractAccountFlowAction{

    private static final Logger log = LoggerFactory.getLogger(DrawablelCashToWithdrawalAction.class);

    @Override
    public boolean doExecute(AccountFlowActionBO actionBO) {
        //参数赋值
        UserAccountBean userAccountBean = actionBO.getUserAccountBean();
        UserAccountBean update = new UserAccountBean();
        update.setId(userAccountBean.getId());

        //参数校验：可提现余额
        BigDecimal drawablelCash = userAccountBean.getDrawablelCash().subtract(actionBO.getAmount());
        // Example: drawablelCash 50 and amount 60 give minus 10, which throws
        // WITHDRAW_COMMISSION_INSUFFICIENT, and nothing is saved.
        if (drawablelCash.compareTo(BigDecimal.ZERO) < 0) {
            log.warn("拟减少可提现金额: {} 可提现金额剩余: {}, 操作", actionBO.getAmount(), userAccountBean.getDrawablelCash());
            throw new AccountTransactionException("金额不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }

        //各账户赋值
        if (StringUtils.compareVersion(actionBO.getBasicParam().getCurVer(), "1.7.0") < 0) {
            update.setDrawablelShoppingCash(userAccountBean.getDrawablelCash());
            update.setDrawablelInviteCash(BigDecimal.ZERO);
            update.setDrawablelTakeOutCash(BigDecimal.ZERO);
            userAccountBean.setDrawablelShoppingCash(update.getDrawablelShoppingCash());
        }
        update.setDrawablelCash(drawablelCash);
        update.setWithdrawalCash(userAccountBean.getWithdrawalCash().add(actionBO.getAmount()));

        // 购物余额处理
        this.setExtraField(update, userAccountBean, actionBO);

        //乐观锁更新
        boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
        if (succeed) {
            //新增账户流水
            this.addRecord(actionBO);
        }
        return succeed;
    }

    /**
     * Writes only two rows, both tagged SHOPPING: withdrawable minus the amount and withdrawn plus
     * it. The drop in withdrawable-shopping gets no row.
     */
    protected void addRecord(AccountFlowActionBO actionBO) {
        //可提现金额记录减款
        addRecord(actionBO.getAmount().negate(), UserAccountRecordTypeEnum.DRAWABLEL_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
        //已提现金额记录加款
        addRecord(actionBO.getAmount(), UserAccountRecordTypeEnum.WITHDRAWAL_CASH, UserAccountRecordSourceEnum.SHOPPING, actionBO.getUserId());
    }

    /**
     * 子类可重写该方法，补充其他字段信息
     * @param update 更新参数
     * @param userAccountBean 原账户
     * @param actionBO 入参
     */
    protected void setExtraField(UserAccountBean update, UserAccountBean userAccountBean, AccountFlowActionBO actionBO) {
        //确定账户赋值：可提现购物金额
        BigDecimal drawablelShoppingCash = userAccountBean.getDrawablelShoppingCash().subtract(actionBO.getAmount());
        // A shortfall in shopping money throws even though the withdrawable check passed, and the
        // whole update is dropped with it.
        if(drawablelShoppingCash.compareTo(BigDecimal.ZERO)<0){
            log.warn("拟减少可提现购物金额: {} 可提现购物金额剩余: {}, 操作", actionBO.getAmount(), userAccountBean.getDrawablelShoppingCash());
            throw new AccountTransactionException("可提现购物金额", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }else {
            update.setDrawablelShoppingCash(drawablelShoppingCash);
        }
    }

}
