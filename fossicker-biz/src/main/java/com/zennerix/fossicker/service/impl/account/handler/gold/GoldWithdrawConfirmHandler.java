/*
 * Completes an approved gold withdrawal. prepareData adds the third-party withdrawal flow after
 * the base preparation. doFirstBusinessHandle builds a payout request from that record and calls
 * withdraw before the account action. Once the action succeeds, the record is updated and a
 * WITHDRAW gold flow pointing at it is written.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold;

import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 金币提现确认
 */
@GoldBusinessSupport(GoldTransactionTypeEnum.GOLD_WITHDRAW_CONFIRM)
public class GoldWithdrawConfirmHandler extends AbstractGoldRebateBusinessHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawConfirmHandler.class);

    @Override
    protected void prepareData(GoldRewardAccountTranParam param) {
        log.info("用户:[{}] 金币提现确认:[{}]", param.getUserId(), param.getAmount());
        super.prepareData(param);
        prepareThridpartWithdrawFlow(param);
    }

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        //按第三方提现流水发起提现
        ThridpartWithdrawFlowBean withdrawFlowBean = param.getParam("THRIDPART_WITHDRAW_FLOW");
        // Every request field except the fixed client type of 1 is copied from the stored
        // withdrawal record, not from the param's own amount or user.
        WithdrawParam withdrawParam = WithdrawParam.builder()
                .withdrawChannel(withdrawFlowBean.getPayChannel())
                .withdrawClientType((byte) 1)
                .amount(withdrawFlowBean.getAmount())
                .clientIp(withdrawFlowBean.getClientIp())
                .equipment(withdrawFlowBean.getEquipment())
                .orderNo(withdrawFlowBean.getOrderNo())
                .payAccount(withdrawFlowBean.getPayAccount())
                .userId(withdrawFlowBean.getUserId())
                .build();
        withdraw(withdrawParam, param);
    }

    /**
     * 提现确认成功后，修改对应的第三方提现流水及添加提现流水信息
     */
    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        ThridpartWithdrawFlowBean withdrawFlowBean = param.getParam("THRIDPART_WITHDRAW_FLOW");
        // The update starts with only the id set. For channels other than WX_WITHDRAW, nothing
        // else is filled in.
        ThridpartWithdrawFlowBean update = ThridpartWithdrawFlowBean.builder().id(withdrawFlowBean.getId()).build();
        Date now = new Date();
        //微信提现时记录提现结果及状态
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(withdrawFlowBean.getPayChannel())) {
            // The WeChat result is read from WITHDRAW_RESULT_KEY in the param map. It is stored
            // with state 2, its result text and its payment time.
            WechatWithdrawDTO wechatWithdrawDTO = param.getParam("WITHDRAW_RESULT_KEY");
            update.setState((byte) 2);
            update.setResult(wechatWithdrawDTO.getResultStr());
            update.setModifyTime(now);
            update.setPaymentTime(wechatWithdrawDTO.getPaymentTime());
        }
        thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(update);

        //增加提现流水
        addUserGoldFlow(withdrawFlowBean.getGoldNum().longValue(), withdrawFlowBean.getId(),
                "", UserGoldFlowTypeEnum.WITHDRAW.getCode(), param.getUserId());
    }

}
