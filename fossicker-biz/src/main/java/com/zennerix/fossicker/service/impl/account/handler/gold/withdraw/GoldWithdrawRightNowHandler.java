/*
 * Limits the GOLD_WITHDRAW_RIGHT_NOW instant withdrawal to one per user. hasWithdrawed reports
 * true once the withdraw flow service holds a RIGHT_NOW count above zero, and otherwise defers to
 * the base handler's check. afterActionExecuteSuccess runs the base success steps and then raises
 * that same count, so the next request from the user is seen as already withdrawn.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.service.WithdrawFlowService;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.constant.ActivityTypeEnum;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@GoldBusinessSupport(GoldTransactionTypeEnum.GOLD_WITHDRAW_RIGHT_NOW)
public class GoldWithdrawRightNowHandler extends GoldWithdrawRightNowBaseHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawRightNowHandler.class);

    @Resource
    private WithdrawFlowService withdrawFlowService;

    /**
     * 检查是否提现过，如果提现过不允许重复提现
     */
    @Override
    protected boolean hasWithdrawed(GoldRewardAccountTranParam param) {
        // A count of one or more returns true at once, and the base check is not consulted.
        if (withdrawFlowService.getWithdrawTimes(ActivityTypeEnum.RIGHT_NOW, param.getUserId()) > 0) {
            return true;
        }
        return super.hasWithdrawed(param);
    }

    /**
     * 记录用户提现次数
     */
    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        // The base steps run first, so if they throw, the RIGHT_NOW count is left unchanged.
        super.afterActionExecuteSuccess(param);
        log.info("记录用户参与一次秒抽奖：[{}]", param.getUserId());
        withdrawFlowService.addWithdrawTimes(ActivityTypeEnum.RIGHT_NOW, param.getUserId());
    }
}
