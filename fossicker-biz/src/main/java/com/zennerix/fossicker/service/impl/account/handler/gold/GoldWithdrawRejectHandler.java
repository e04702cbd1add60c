/*
 * Handles a rejected gold withdrawal. It loads the third-party withdrawal flow during preparation,
 * does nothing before the account action, and afterwards marks that record with state 4.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold;

import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 金币提现拒绝
 */
@GoldBusinessSupport(GoldTransactionTypeEnum.GOLD_WITHDRAW_REJECT)
public class GoldWithdrawRejectHandler extends AbstractGoldRebateBusinessHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawRejectHandler.class);

    @Override
    protected void prepareData(GoldRewardAccountTranParam param) {
        log.info("用户:[{}] 金币提现审核拒绝:[{}]", param.getUserId(), param.getAmount());
        super.prepareData(param);
        prepareThridpartWithdrawFlow(param);
    }

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        //拒绝审核无需前置处理
    }

    /**
     * 金币提现拒绝审核
     * 修改第三方提现状态
     */
    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        //已拒绝
        ThridpartWithdrawFlowBean thridpartWithdrawFlowBean = param.getParam("THRIDPART_WITHDRAW_FLOW");
        // Only id and state are set for the selective update. Unlike the confirm handler, this
        // handler writes no gold flow record.
        ThridpartWithdrawFlowBean update = new ThridpartWithdrawFlowBean();
        update.setId(thridpartWithdrawFlowBean.getId());
        update.setState((byte) 4);
        thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(update);
    }

}
