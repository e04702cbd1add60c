/*
 * Shared validation for commission withdrawals. Subclasses call baseCheck from their first
 * business step with the chosen channel. It reads the user account that must already sit under
 * USER_ACCOUNT_KEY and runs its checks in a fixed order, throwing AccountTransactionException with
 * its own error code at the first failure. On success it leaves the channel's withdraw account
 * info in the param map for the subclass.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision.withdraw;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.WxOfficialAccountService;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.handler.cash.commision.AbstractCommissionBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @desc: 佣金提现抽象类
 */
public abstract class AbstractCommissionWithdrawHandler extends AbstractCommissionBusinessHandler {

    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private WxOfficialAccountService wxOfficialAccountService;

    protected void baseCheck(CommissionCashAccountTranParam param,String withdrawPayChannel) {

        //账户校验
        UserAccountBean userAccountBean = param.getParam("USER_ACCOUNT_KEY");
        if (Objects.isNull(userAccountBean)) {
            // A missing account is checked first because every later check reads from it or from
            // the user it belongs to.
            throw new AccountTransactionException("提现失败，账户不存在", AccountTransactionExceptionErrorCodeEnum.NONE);
        }

        // 可提现佣金为金额是否不足
        if(userAccountBean.getDrawablelCash().compareTo(param.getAmount())<0){
            // Reached when drawable cash is below the requested amount. compareTo ignores scale,
            // so 10.00 against 10.0 passes, while 10.00 against 12.50 gives -1 and throws.
            throw new AccountTransactionException("金额不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_COMMISSION_INSUFFICIENT);
        }

        // 是否已超过提现次数
        if (hasWithdrawed(param)) {
            throw new AccountTransactionException("超过佣金最大提现次数", AccountTransactionExceptionErrorCodeEnum.COMMOSSION_WITHDRAW_MAX);
        }


        //校验是否关注公众号
        if (!this.wxOfficialAccountService.isFocusOn(param.getUserId())) {
            // This check runs only after the balance and count checks pass, so a user failing
            // several checks sees the earliest one.
            throw new AccountTransactionException("请先关注公众号", AccountTransactionExceptionErrorCodeEnum.NOT_FOCUS_ON_ACCOUNT);
        }

        WithdrawAccountInfoBo withdrawAccountInfoBo = getWithdrawAccountInfo(param.getUserId(), withdrawPayChannel);
        if (StringUtils.isBlank(withdrawAccountInfoBo.getPayAccount())) {
            throw new AccountTransactionException("请先绑定微信账号", AccountTransactionExceptionErrorCodeEnum.WX_NOT_AUTHORIZATION);
        }

        // Subclasses read this entry right after baseCheck returns; the draft handler calls
        // getPayAccount on it directly, so it must be present.
        param.getParamMap().put("COMMISSION_WITHDRAW_ACCOUNT_INFO", withdrawAccountInfoBo);

    }
}
