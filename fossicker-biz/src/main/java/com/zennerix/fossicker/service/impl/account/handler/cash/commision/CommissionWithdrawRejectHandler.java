/*
 * Handles a rejected commission withdrawal. prepareData runs the base preparation and then
 * prepareThridpartWithdrawFlow. After the action succeeds, the withdraw flow row stored under
 * THRIDPART_WITHDRAW_FLOW is set to state 4.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 佣金提现驳回
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_WITHDRAW_REJECT)
public class CommissionWithdrawRejectHandler extends AbstractCommissionBusinessHandler{
    private static final Logger log = LoggerFactory.getLogger(CommissionWithdrawRejectHandler.class);

    @Override
    protected void prepareData(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金提现被拒绝:[{}]", param.getUserId(),
                param.getAmount());
        super.prepareData(param);
        prepareThridpartWithdrawFlow(param);
    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        ThridpartWithdrawFlowBean thridpartWithdrawFlowBean = (ThridpartWithdrawFlowBean) param.getParam("THRIDPART_WITHDRAW_FLOW");
        // Only id and state are set, so the selective update changes just the state column. Unlike
        // the confirm handler, no cash flow row is written on rejection.
        ThridpartWithdrawFlowBean update = new ThridpartWithdrawFlowBean();
        update.setId(thridpartWithdrawFlowBean.getId());
        update.setState((byte) 4);
        thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(update);
    }
}
