/*
 * Handles COMMISSION_REDPACKET_INCREMENT transactions and records the cash flow once the action
 * has succeeded.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 红包获得
 */
@CashBusinessSupport(CashTransactionTypeEnum.COMMISSION_REDPACKET_INCREMENT)
public class CashRedPacketIncrementHandler extends AbstractCommissionBusinessHandler {
    private static final Logger log = LoggerFactory.getLogger(CashRedPacketIncrementHandler.class);

    @Override
    protected void afterActionExecuteSuccess(CommissionCashAccountTranParam param) {
        log.debug("增加红包现金奖励，参数：{}", param);
        // A VIP_DRAW_RED_PACKET_CASH credit adds onto the user's latest WATCH_VIDEO_PACKET_CASH
        // row instead of making its own, so with no such row the credit leaves no flow record.
        // Every other flow type gets a new row with the param's type as parentType.
        if (param.getCashFlowType() == UserCashFlowTypeEnum.VIP_DRAW_RED_PACKET_CASH) {
            incrementCashflowAmount(param.getUserId(), UserCashFlowTypeEnum.WATCH_VIDEO_PACKET_CASH, param.getAmount());
        } else {
            addUserCashFlow(param.getAmount(), "", null, "", param.getCashFlowType().getCode(),
                    param.getUserId(), param.getType());
        }
    }
}
