/*
 * Pays out an approved commission withdrawal through a third-party channel. prepareData adds
 * prepareThridpartWithdrawFlow after the base preparation. The first business step turns the flow
 * stored under THRIDPART_WITHDRAW_FLOW into a WithdrawParam and calls withdraw. After the action
 * succeeds, the withdraw flow row is updated and a COMMISSION_WITHDRAWAL cash flow row is written
 * with the flow id as its relation.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_WITHDRAW_CONFIRM)
public class CommissionWithdrawConfirmHandler extends AbstractCommissionBusinessHandler{
    private static final Logger log = LoggerFactory.getLogger(CommissionWithdrawConfirmHandler.class);

    @Override
    protected void prepareData(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金提现审核通过:[{}]", param.getUserId(),
                param.getAmount());
        // The base preparation runs first, then prepareThridpartWithdrawFlow.
        super.prepareData(param);
        prepareThridpartWithdrawFlow(param);
    }

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {
        // Every payout field comes from the stored flow rather than from param, so amount and user
        // id are the flow's own. A missing THRIDPART_WITHDRAW_FLOW entry fails with a
        // NullPointerException on the first getter.
        ThridpartWithdrawFlowBean withdrawFlowBean = (ThridpartWithdrawFlowBean)param.getParam("THRIDPART_WITHDRAW_FLOW");
        WithdrawParam withdrawParam = WithdrawParam.builder()
                .withdrawChannel(withdrawFlowBean.getPayChannel())
                .withdrawClientType((byte) 1)
                .amount(withdrawFlowBean.getAmount())
                .clientIp(withdrawFlowBean.getClientIp())
                .equipment(withdrawFlowBean.getEquipment())
                .orderNo(withdrawFlowBean.getOrderNo())
                .payAccount(withdrawFlowBean.getPayAccount())
                .userId(withdrawFlowBean.getUserId())
                .build();

        withdraw(withdrawParam, param);
    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        ThridpartWithdrawFlowBean withdrawFlowBean = (ThridpartWithdrawFlowBean)param.getParam("THRIDPART_WITHDRAW_FLOW");
        ThridpartWithdrawFlowBean update = ThridpartWithdrawFlowBean.builder()
                .id(withdrawFlowBean.getId())
                .build();
        Date now = new Date();
        // Only the WeChat channel sets state 3, the result text, modify time and payment time, all
        // read from the WechatWithdrawDTO under WITHDRAW_RESULT_KEY. For any other channel, the
        // update bean carries just the id.
        if(WithdrawChannelEnum.WX_WITHDRAW.getName().equals(withdrawFlowBean.getPayChannel())){
            WechatWithdrawDTO wechatWithdrawDTO = (WechatWithdrawDTO) param.getParam("WITHDRAW_RESULT_KEY");
            update.setState((byte) 3);
            update.setResult(wechatWithdrawDTO.getResultStr());
            update.setModifyTime(now);
            update.setPaymentTime(wechatWithdrawDTO.getPaymentTime());
        }
        thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(update);
        // The cash flow row links to the withdraw flow id, not to param's relation id, and gets
        // parentType 1 through the short overload.
        addUserCashFlow(param.getAmount(), "", withdrawFlowBean.getId(), "", UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL.getCode(), param.getUserId());

    }

    @Override
    protected void afterHandleFailed(CommissionCashAccountTranParam param, AccountTransactionExceptionErrorCodeEnum exceptionErrorCode) {
        if(AccountTransactionExceptionErrorCodeEnum.WITHDRAW_FAILED.equals(exceptionErrorCode)){

        }
    }
}
