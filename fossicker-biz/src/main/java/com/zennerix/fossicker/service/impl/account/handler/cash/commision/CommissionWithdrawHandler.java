/*
 * Handles the COMMISSION_WITHDRAW cash transaction, an immediate commission payout. The hooks
 * share state through the param entry "COMMISSION_WITHDRAW_PARAM". prepareData requires that
 * entry. doFirstBusinessHandle checks the amount limit and the bound payout account, fills the
 * entry with the pay account, real name and a new order number, and calls withdraw.
 * afterActionExecuteSuccess reads the entry back, together with a WechatWithdrawDTO under
 * "WITHDRAW_RESULT_KEY", to write a withdraw record for the WeChat channel and a negative cash
 * flow.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 佣金立即提现
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_WITHDRAW)
public class CommissionWithdrawHandler extends AbstractCommissionBusinessHandler {

    private static final Logger log = LoggerFactory.getLogger(CommissionWithdrawHandler.class);

    /**
     * Logs the request, runs the base preparation, then rejects a request whose withdraw
     * parameters are absent.
     */
    @Override
    protected void prepareData(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金立即提现:[{}]", param.getUserId(), param.getAmount());
        super.prepareData(param);
        // The check runs after super.prepareData, so a missing entry throws only once the base
        // preparation has run.
        if (param.getParam("COMMISSION_WITHDRAW_PARAM") == null) {
            throw new AccountTransactionException("提现参数为空");
        }
    }

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam prevParam) {

        CommissionWithdrawParam commissionWithdrawParam = (CommissionWithdrawParam) prevParam.getParam("COMMISSION_WITHDRAW_PARAM");
        // The amount is compared as a double against the limit of 1. For example, 1.00 passes and
        // 1.01 throws before any account lookup.
        if (commissionWithdrawParam.getAmount().doubleValue() > getMaxWithdrawLimit()) {
            throw new AccountTransactionException("立即提现金额过大");
        }
        //校验微信绑定信息
        WithdrawAccountInfoBo withdrawAccountInfoBo = getWithdrawAccountInfo(commissionWithdrawParam.getUserId(), commissionWithdrawParam.getWithdrawChannel());
        // A blank pay account for the chosen channel fails with WX_NOT_AUTHORIZATION, so callers
        // can tell the user to bind an account.
        if (StringUtils.isBlank(withdrawAccountInfoBo.getPayAccount())) {
            throw new AccountTransactionException("请先绑定微信账号", AccountTransactionExceptionErrorCodeEnum.WX_NOT_AUTHORIZATION);
        }
        // 构建参数对象
        commissionWithdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        // Account details are stored back into the shared entry because afterActionExecuteSuccess
        // reads them from there to build the withdraw record.
        commissionWithdrawParam.setRealName(withdrawAccountInfoBo.getRealName());

        // The order number is generated per channel and kept in the entry, so the payout request
        // and the withdraw record carry the same number.
        commissionWithdrawParam.setOrderNo(generateWithdrawNum(commissionWithdrawParam.getWithdrawChannel()));
        // The payout request is assembled from the filled entry, with devcId passed as the
        // equipment field.
        WithdrawParam withdrawParam = WithdrawParam.builder()
                .withdrawChannel(commissionWithdrawParam.getWithdrawChannel())
                .withdrawClientType(commissionWithdrawParam.getWithdrawClientType())
                .amount(commissionWithdrawParam.getAmount())
                .clientIp(commissionWithdrawParam.getClientIp())
                .equipment(commissionWithdrawParam.getDevcId())
                .orderNo(commissionWithdrawParam.getOrderNo())
                .payAccount(commissionWithdrawParam.getPayAccount())
                .userId(commissionWithdrawParam.getUserId()).build();

        //提现
        withdraw(withdrawParam, prevParam);
    }

    /**
     * Fixed upper bound for one immediate withdrawal, compared against the amount in
     * doFirstBusinessHandle.
     */
    private int getMaxWithdrawLimit() {
        return 1;
    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {

        CommissionWithdrawParam commissionWithdrawParam = (CommissionWithdrawParam) param.getParam("COMMISSION_WITHDRAW_PARAM");
        // Stays null for any channel other than WeChat, so no withdraw record is built and the
        // cash flow falls back to the relation id.
        ThridpartWithdrawFlowBean withdrawFlowBean = null;
        // The stored channel string is matched against the name of WX_WITHDRAW, not its code.
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(commissionWithdrawParam.getWithdrawChannel())) {
            // The payout result is expected in the param under this key; its payment number, time
            // and result text go into the withdraw record.
            WechatWithdrawDTO wechatWithdrawDTO = (WechatWithdrawDTO) param.getParam("WITHDRAW_RESULT_KEY");
            //微信提现
            withdrawFlowBean = createWithdraw(param.getAmount(), commissionWithdrawParam.getClientIp(), commissionWithdrawParam.getDevcId(), BigDecimal.ZERO, 0, commissionWithdrawParam.getOrderNo(), commissionWithdrawParam.getPayAccount(), commissionWithdrawParam.getWithdrawChannel(), wechatWithdrawDTO.getPaymentNo(), commissionWithdrawParam.getRealName(), wechatWithdrawDTO.getPaymentTime(), wechatWithdrawDTO.getResultStr(), (byte) 2, param.getUserId(), AccountWithdrawTypeEnum.COMMISSION.getCode());
        }
        // The flow holds the negated amount and is linked to the id of the withdraw record built
        // above when one was created, otherwise to param.getRelationId().
        addUserCashFlow(param.getAmount().negate(), "", withdrawFlowBean != null ? withdrawFlowBean.getId() : param.getRelationId(), "", UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL.getCode(), param.getUserId());
    }
}
