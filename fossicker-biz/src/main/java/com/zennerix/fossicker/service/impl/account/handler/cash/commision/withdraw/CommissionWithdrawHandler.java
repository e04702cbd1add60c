/*
 * Handles COMMISSION_WITHDRAW, an immediate payout. prepareData requires the withdraw parameter.
 * doFirstBusinessHandle caps the amount, validates through baseCheck, resolves the bound account,
 * generates an order number and calls withdraw with a WithdrawParam built from these.
 * afterActionExecuteSuccess creates a withdraw record only for the WeChat channel, using the
 * result under WITHDRAW_RESULT_KEY, then writes a negative cash-flow entry and counts the
 * withdrawal. The order number is stored on the CommissionWithdrawParam, so the record reuses the
 * number sent with the payout.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.withdraw;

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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;

/**
 * @desc: 佣金直接提现
 */
@Slf4j
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_WITHDRAW)
public class CommissionWithdrawHandler extends AbstractCommissionWithdrawHandler {

    @Override
    protected void prepareData(CommissionCashAccountTranParam param) {
        log.info("用户:[{}] 佣金立即提现:[{}]", param.getUserId(), param.getAmount());

        // The request is logged before the parent runs, so it is traced even if the parent's
        // preparation throws.
        super.prepareData(param);

        if (param.getParam("COMMISSION_WITHDRAW_PARAM") == null) {
            throw new AccountTransactionException("提现参数为空");
        }
    }

    @Override
    protected void doFirstBusinessHandle(CommissionCashAccountTranParam param) {

        log.info("用户:[{}] 佣金直接提现:[{}]", param.getUserId(), param.getAmount());

        // Both the cap below and the payout request use this parameter's amount, while baseCheck
        // compares param.getAmount() with drawable cash.
        CommissionWithdrawParam commissionWithdrawParam = param.getParam("COMMISSION_WITHDRAW_PARAM");

        //单次提现超 X 元不允许直接提现
        if (commissionWithdrawParam.getAmount().doubleValue() > getMaxWithdrawLimit()) {
            // Thrown when the amount's double value exceeds getMaxWithdrawLimit(). With the limit
            // at 1, an amount of 1.00 gives 1.0, which passes, and 1.01 is rejected.
            throw new AccountTransactionException("立即提现金额过大");
        }

        // baseCheck also stores the account info in the map. This method instead fetches it again
        // below, using the withdraw parameter's user id rather than param.getUserId().
        baseCheck(param, commissionWithdrawParam.getWithdrawChannel());

        //获取绑定信息
        WithdrawAccountInfoBo withdrawAccountInfoBo = getWithdrawAccountInfo(commissionWithdrawParam.getUserId(),commissionWithdrawParam.getWithdrawChannel());

        //校验是否已绑定提现账号
        if(StringUtils.isBlank(withdrawAccountInfoBo.getPayAccount())){
            // This repeats the blank pay account check from baseCheck with the same message and
            // error code, applied to the freshly fetched info.
            throw new AccountTransactionException("请先绑定微信账号", AccountTransactionExceptionErrorCodeEnum.WX_NOT_AUTHORIZATION);
        }

        // These are stored on the parameter because afterActionExecuteSuccess reads them back when
        // creating the withdraw record.
        commissionWithdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        commissionWithdrawParam.setRealName(withdrawAccountInfoBo.getRealName());


        //去打款
        commissionWithdrawParam.setOrderNo(generateWithdrawNum(commissionWithdrawParam.getWithdrawChannel()));
        // The payout request carries the withdraw parameter's channel, client type, amount, user
        // id and the order number just generated; equipment is filled from the device id.
        WithdrawParam withdrawParam = WithdrawParam
                .builder()
                .withdrawChannel(commissionWithdrawParam.getWithdrawChannel())
                .withdrawClientType(commissionWithdrawParam.getWithdrawClientType())
                .amount(commissionWithdrawParam.getAmount())
                .clientIp(commissionWithdrawParam.getClientIp())
                .equipment(commissionWithdrawParam.getDevcId())
                .orderNo(commissionWithdrawParam.getOrderNo())
                .payAccount(commissionWithdrawParam.getPayAccount())
                .userId(commissionWithdrawParam.getUserId())
                .build();
        // withdraw receives both the request and the transaction parameter. For the WeChat
        // channel, the success step later expects a WechatWithdrawDTO under WITHDRAW_RESULT_KEY.
        this.withdraw(withdrawParam, param);

    }

    /**
     * Returns a fixed limit of 1, which doFirstBusinessHandle compares against the withdraw
     * amount's double value.
     */
    private int getMaxWithdrawLimit() {
        int applyLevel = 1;
        return applyLevel;
    }

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {

        CommissionWithdrawParam commissionWithdrawParam = param.getParam("COMMISSION_WITHDRAW_PARAM");
        ThridpartWithdrawFlowBean withdrawFlowBean = null;
        // Only the WeChat channel produces a withdraw record here; for any other channel
        // withdrawFlowBean stays null.
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(commissionWithdrawParam.getWithdrawChannel())) {

            // 公众号提现
            //提现结果
            WechatWithdrawDTO wechatWithdrawDTO = param.getParam("WITHDRAW_RESULT_KEY");
            // Unlike the draft path, this reuses the order number sent with the payout, fills the
            // payment number, time and result string from the payout DTO, and passes the byte
            // argument 2.
            withdrawFlowBean = createWithdraw(param.getAmount(), commissionWithdrawParam.getClientIp(), commissionWithdrawParam.getDevcId(),
                    BigDecimal.ZERO, 0, commissionWithdrawParam.getOrderNo(), commissionWithdrawParam.getPayAccount(), commissionWithdrawParam.getWithdrawChannel(),
                    wechatWithdrawDTO.getPaymentNo(), commissionWithdrawParam.getRealName(), wechatWithdrawDTO.getPaymentTime(), wechatWithdrawDTO.getResultStr(),
                    (byte) 2, param.getUserId(), AccountWithdrawTypeEnum.COMMISSION.getCode());

        }
        // The flow's relation id is the new withdraw record's id when one was created, otherwise
        // param.getRelationId() as used by the draft path. The amount is negated as money leaves the balance.
        addUserCashFlow(param.getAmount().negate(), "", withdrawFlowBean != null ? withdrawFlowBean.getId() : param.getRelationId(),"", UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL.getCode(),
                param.getUserId());

        //日常任务表
        addWithdrawTimes(param);
    }


}
