/*
 * Handles the newbie sign-in withdrawal type by inheriting the immediate withdrawal flow and
 * overriding hasWithdrawed so it throws on every call.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 新人签到提现
 *
 */
@GoldBusinessSupport(GoldTransactionTypeEnum.NEWBIE_SIGN_GOLD_WITHDRAW)
public class GoldWithdrawNewbieSignHandler extends GoldWithdrawRightNowBaseHandler {
    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawNewbieSignHandler.class);

    /**
     * withdrawCheck calls this before the balance check, and doFirstBusinessHandle runs
     * withdrawCheck before calling withdraw. So every request ends here with NEWBIE_SIGN_MAX and
     * never reaches the payment call.
     */
    @Override
    protected boolean hasWithdrawed(GoldRewardAccountTranParam param) {
        // 签到提现不再可用，始终拒绝
        throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.NEWBIE_SIGN_MAX);

    }
}
