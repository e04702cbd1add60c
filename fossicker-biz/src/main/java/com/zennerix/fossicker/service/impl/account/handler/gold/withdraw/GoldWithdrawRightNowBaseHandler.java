/*
 * Implements immediate gold withdrawal, which calls withdraw during the first business step
 * instead of only drafting a record. prepareData requires the GOLD_WITHDRAW_PARAM_NEW entry.
 * doFirstBusinessHandle runs withdrawCheck, copies the bound account and a new order number into
 * that param, and calls withdraw with a WithdrawParam built from it. convert charges the exchange
 * gold amount, and afterActionExecuteSuccess records the payout, the negative gold flow and the
 * withdrawal count. The newbie lottery and sign-in handlers extend this class and change only
 * hasWithdrawed and, for the lottery, afterActionExecuteSuccess.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.GoldWithdrawRightNowParam;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 金币立即提现基础流程
 */
public class GoldWithdrawRightNowBaseHandler extends AbstractGoldWithdrawHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawRightNowBaseHandler.class);

    @Override
    protected void prepareData(GoldRewardAccountTranParam param) {
        // Parent preparation runs before this check. doFirstBusinessHandle and
        // afterActionExecuteSuccess read this entry with no null check of their own.
        super.prepareData(param);
        GoldWithdrawRightNowParam goldWithdrawParam = param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        if (goldWithdrawParam == null) {
            throw new AccountTransactionException("提现参数为空");
        }
    }

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        GoldWithdrawRightNowParam goldWithdrawParam = param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        /**
         * 校验环节
         */
        this.withdrawCheck(param, goldWithdrawParam.getWithdrawChannel(),goldWithdrawParam.getExchangeGoldAmount());

        // 获取对应账户信息
        WithdrawAccountInfoBo withdrawAccountInfoBo = param.getParam("WITHDRAW_ACCOUNT_INFO_BO");

        // WITHDRAW_ACCOUNT_INFO_BO is stored only once withdrawCheck has passed. Moving these
        // lines above that call would read the entry before it exists.
        goldWithdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        goldWithdrawParam.setRealName(withdrawAccountInfoBo.getRealName());
        // 生成提现订单编号
        String orderNum = this.generateWithdrawNum(goldWithdrawParam.getWithdrawChannel());
        // One order number goes into both the param, read later by afterActionExecuteSuccess, and
        // the payment request. The stored withdrawal record therefore matches the payment.
        goldWithdrawParam.setOrderNo(orderNum);
        // 调用提现支付
        WithdrawParam withdrawParam = WithdrawParam.builder()
                .withdrawChannel(goldWithdrawParam.getWithdrawChannel())
                .withdrawClientType(goldWithdrawParam.getWithdrawClientType())
                .amount(goldWithdrawParam.getAmount())
                .clientIp(goldWithdrawParam.getClientIp())
                .equipment(goldWithdrawParam.getDevcId())
                .orderNo(orderNum)
                .payAccount(goldWithdrawParam.getPayAccount())
                .userId(goldWithdrawParam.getUserId())
                .build();
        // The payment carries the cash amount from getAmount, while convert charges
        // exchangeGoldAmount in gold. The two are separate fields and are never converted into
        // each other here.
        this.withdraw(withdrawParam, param);
    }

    @Override
    protected AccountFlowActionBO convert(GoldRewardAccountTranParam param) {
        GoldWithdrawRightNowParam withdrawParam = param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        BigDecimal amount = param.getAmount();
        if (withdrawParam != null) {
            // When the entry is present, the account action uses the gold to exchange, not the
            // cash amount sent to withdraw.
            amount = withdrawParam.getExchangeGoldAmount();
        }
        return AccountFlowActionBO.builder()
                .amount(amount)
                .userAccountBean((UserAccountBean) param.getParam("USER_ACCOUNT_KEY"))
                .userId(param.getUserId())
                .build();
    }

    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        // Reads the order number, pay account and real name that doFirstBusinessHandle set on this
        // same param object.
        GoldWithdrawRightNowParam goldWithdraw = param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        // The gold flow amount is the exchange amount negated and truncated to long, so 1500
        // exchange gold is recorded as -1500.
        ThridpartWithdrawFlowBean withdrawFlowBean = null;
        // Only the WeChat channel creates a withdraw record. The gold flow below is keyed by that
        // record's id when one exists, not by relationId as in the draft handler.
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(goldWithdraw.getWithdrawChannel())) {
            // 现金
            WechatWithdrawDTO wechatWithdrawDTO = param.getParam("WITHDRAW_RESULT_KEY");
            // 在线提现
            // 处理待提现流水
            withdrawFlowBean = this.createWithdraw(param.getAmount(), goldWithdraw.getClientIp(), goldWithdraw.getDevcId(),
                    BigDecimal.ZERO, goldWithdraw.getExchangeGoldAmount().intValue(), goldWithdraw.getOrderNo(), goldWithdraw.getPayAccount(),
                    goldWithdraw.getWithdrawChannel(), wechatWithdrawDTO.getPaymentNo(), goldWithdraw.getRealName(), wechatWithdrawDTO.getPaymentTime(),
                    wechatWithdrawDTO.getResultStr(), (byte) 2, param.getUserId(),
                    AccountWithdrawTypeEnum.GOLD.getCode());
        }
        // 金币更新
        // 添加一条提现金币流水
        this.addUserGoldFlow(goldWithdraw.getExchangeGoldAmount().negate().longValue(), withdrawFlowBean == null ? null : withdrawFlowBean.getId(),
                "", UserGoldFlowTypeEnum.WITHDRAW.getCode(), param.getUserId());
        // 处理提现次数
        this.addWithdrawTimes(param);

    }

}
