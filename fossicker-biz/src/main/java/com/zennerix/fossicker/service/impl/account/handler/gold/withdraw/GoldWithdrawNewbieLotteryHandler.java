/*
 * Handles the newbie lottery cash withdrawal by reusing the immediate withdrawal flow of
 * GoldWithdrawRightNowBaseHandler and overriding two of its hooks. hasWithdrawed adds
 * lottery-specific gates before falling back to the parent check. afterActionExecuteSuccess
 * records the withdrawal with the NEWBIE_LOTTERY source and gold flow type. As its last step it
 * records the user's participation under the same activity type and user id that hasWithdrawed
 * queries on later requests.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.activity.facade.ActivityFacadeService;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.WithdrawFlowService;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.constant.ActivityTypeEnum;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.param.GoldWithdrawRightNowParam;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 新人现金抽奖提现
 *
 */
@GoldBusinessSupport(GoldTransactionTypeEnum.NEWBIE_LOTTERY_WITHDRAW_RIGHT_NOW)
public class GoldWithdrawNewbieLotteryHandler extends GoldWithdrawRightNowBaseHandler {
 
    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawNewbieLotteryHandler.class);

    @Resource
    private WithdrawFlowService withdrawFlowService;

    @Autowired
    private UserWithdrawProperties userWithdrawProperties;

    @Autowired
    private ActivityFacadeService activityFacadeService;

    @Override
    protected boolean hasWithdrawed(GoldRewardAccountTranParam param) {
        // This throws instead of returning true, so the refusal carries its own NEWBIE_LOTTERY_MAX
        // code. It applies when the configured userLotteryNum exceeds the user's count from
        // activityFacadeService: 3 configured against 2 throws, while 3 against 3 passes.
        if (userWithdrawProperties.getUserLotteryNum() > activityFacadeService.getUserLotteryNum(param.getUserId())) {
            throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.NEWBIE_LOTTERY_MAX);
        }

        if (withdrawFlowService.existUserActivityTimes(ActivityTypeEnum.NEWBIE_LOTTERY_TYPE, param.getUserId())) {
            // Returning true makes withdrawCheck throw GOLD_WITHDRAW_DAYS_MAX, and the parent
            // check is reached only when no activity record is found.
            return true;
        }
        return super.hasWithdrawed(param);
    }

    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        log.info("用户:[{}] 完成任务，申请提现金额:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
        GoldWithdrawRightNowParam goldWithdraw = param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        // Stays null for any channel other than WX_WITHDRAW, and then the gold flow below is
        // written with a null relation id.
        ThridpartWithdrawFlowBean withdrawFlowBean = null;
        // For WX_WITHDRAW the record is built from the payment result under WITHDRAW_RESULT_KEY.
        // Unlike the parent's version, it also carries the NEWBIE_LOTTERY record source.
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(goldWithdraw.getWithdrawChannel())) {
            // 现金
            WechatWithdrawDTO wechatWithdrawDTO = param.getParam("WITHDRAW_RESULT_KEY");
            // 在线提现
            // 处理待提现流水
            withdrawFlowBean = this.createWithdraw(param.getAmount(), goldWithdraw.getClientIp(), goldWithdraw.getDevcId(),
                    BigDecimal.ZERO, goldWithdraw.getExchangeGoldAmount().intValue(), goldWithdraw.getOrderNo(), goldWithdraw.getPayAccount(),
                    goldWithdraw.getWithdrawChannel(), wechatWithdrawDTO.getPaymentNo(), goldWithdraw.getRealName(), wechatWithdrawDTO.getPaymentTime(),
                    wechatWithdrawDTO.getResultStr(), (byte) 2, param.getUserId(), AccountWithdrawTypeEnum.GOLD.getCode(),
                    UserAccountRecordSourceEnum.NEWBIE_LOTTERY.getCode());
        } 
        // 金币更新
        // 添加一条提现金币流水
        this.addUserGoldFlow(goldWithdraw.getExchangeGoldAmount().negate().longValue(), withdrawFlowBean == null ? null : withdrawFlowBean.getId(),
                "", UserGoldFlowTypeEnum.NEWBIE_LOTTERY.getCode(), param.getUserId());
        // 处理提现次数
        this.addWithdrawTimes(param);
        log.info("记录用户参与抽奖提现：[{}]", param.getUserId());
        // Written after the gold flow and withdrawal count, so an exception in those steps leaves
        // no participation record.
        withdrawFlowService.addUserActivityTimes(ActivityTypeEnum.NEWBIE_LOTTERY_TYPE, param.getUserId());
    }
}
