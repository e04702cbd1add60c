/*
 * Deducts gold for GOLD_SUBTRACT_AMOUNT. It only logs before the account action. Once the action
 * succeeds, it writes one gold flow record with the request's amount, relation id and flow type,
 * and an empty remark. Unlike GoldRebateHandler, it leaves today's gold cache and the double-award
 * cache untouched.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold;

import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@GoldBusinessSupport(GoldTransactionTypeEnum.GOLD_SUBTRACT_AMOUNT)
public class SubtractGoldAmountHandle extends AbstractGoldRebateBusinessHandler {

    private static final Logger log = LoggerFactory.getLogger(SubtractGoldAmountHandle.class);

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        log.info("用户:[{}] 金币结算:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
    }

    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        addUserGoldFlow(param.getAmount().longValue(), param.getRelationId(), "", param.getUserGoldFlowType().getCode(), param.getUserId());
    }

}
