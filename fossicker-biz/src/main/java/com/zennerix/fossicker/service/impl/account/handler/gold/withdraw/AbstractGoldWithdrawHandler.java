/*
 * Holds the shared pre-withdrawal validation for gold withdrawal handlers, built on the gold
 * rebate business handler. withdrawCheck stops at the first failing check with an
 * AccountTransactionException. The checks run in this order: withdrawal switch, bound payout
 * account, official-account follow, withdrawal count, usable gold. Only when all pass does it put
 * the looked-up account info into the param map under WITHDRAW_ACCOUNT_INFO_BO, where the
 * subclasses read it right after the call.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.WxOfficialAccountService;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.handler.gold.AbstractGoldRebateBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 金币提现抽象流程
 */
public abstract class AbstractGoldWithdrawHandler extends AbstractGoldRebateBusinessHandler {

    @Autowired
    protected WxOfficialAccountService wxOfficialAccountService;

    /**
     * Supplies the global switch read first in withdrawCheck, so when it is off the request fails
     * before any account lookup is made.
     */
    @Autowired
    protected UserWithdrawProperties userWithdrawProperties;

    /**
     * 提现检查
     *
     * @param param              参数
     * @param withdrawPayChannel 提现渠道
     * @param exchangeGoldAmount 兑换金币数
     */
    protected void withdrawCheck(GoldRewardAccountTranParam param, String withdrawPayChannel, BigDecimal exchangeGoldAmount) {
        // 检查提现开关是否打开
        if (!userWithdrawProperties.getSwith()) {
            throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.CLOSE_CHANNEL);
        }
        // 检查是否授权
        WithdrawAccountInfoBo withdrawAccountInfoBo = this.getWithdrawAccountInfo(param.getUserId(), withdrawPayChannel);
        // A null, empty or whitespace-only payout account for the requested channel means no
        // account is bound, so the request stops before the follow check.
        if (StringUtils.isBlank(withdrawAccountInfoBo.getPayAccount())) {
            throw new AccountTransactionException("请先绑定微信账号", AccountTransactionExceptionErrorCodeEnum.WX_NOT_AUTHORIZATION);
        }
        // 是否关注微信公众号
        if (!wxOfficialAccountService.isFocusOn(param.getUserId())) {
            throw new AccountTransactionException("请先关注公众号", AccountTransactionExceptionErrorCodeEnum.NOT_FOCUS_ON_ACCOUNT);
        }
        // 是否超过金币最大提现次数
        if (this.hasWithdrawed(param)) {
            // Subclasses override hasWithdrawed and may either return true to reach this exception
            // or throw their own exception from inside it.
            throw new AccountTransactionException("超过金币最大提现次数", AccountTransactionExceptionErrorCodeEnum.GOLD_WITHDRAW_DAYS_MAX);
        }

        // 检查用户账户金币
        UserAccountBean userAccountBean = param.getParam("USER_ACCOUNT_KEY");
        // Usable gold is wrapped in BigDecimal so it can be compared with the exchange amount, and
        // an equal balance passes: with 1000 usable gold, an exchange of 1000 is allowed and 1001
        // is rejected.
        if (BigDecimal.valueOf(userAccountBean.getUsableGold()).compareTo(exchangeGoldAmount) < 0) {
            throw new AccountTransactionException("金币不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
        }
        // 交易参数中记录提现账户信息
        param.getParamMap().put("WITHDRAW_ACCOUNT_INFO_BO", withdrawAccountInfoBo);
    }
}
