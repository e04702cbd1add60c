/*
 * Runs a gold-to-cash withdrawal that is gated by the user's video-watching activity. prepareData
 * rejects a request without the GOLD_WITHDRAW_PARAM_NEW entry. doFirstBusinessHandle validates the
 * request, checks that a withdrawal chance remains, and fills in the account, real name and order
 * number before paying out through withdraw. convert sizes the account action by the gold
 * exchanged. afterActionExecuteSuccess writes the flow records and spends the chance. The handler
 * methods share state only through keys in the param map: doFirstBusinessHandle stores the order
 * number and the activity detail that afterActionExecuteSuccess reads, so it must run first.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.GoldNewbieWithdrawEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.WithdrawFlowForVideoService;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.WatchVideoGoldWithdrawParam;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@GoldBusinessSupport(GoldTransactionTypeEnum.WATCH_VIDEO_GOLD_WITHDRAW)
public class WatchVideoGoldWithdrawHandler extends AbstractGoldWithdrawHandler {

    private static final Logger log = LoggerFactory.getLogger(WatchVideoGoldWithdrawHandler.class);

    @Autowired
    private WithdrawFlowForVideoService videoService;

    @Override
    protected void prepareData(GoldRewardAccountTranParam param) {
        super.prepareData(param);
        // Failing here keeps the later unchecked casts and dereferences of this entry, in
        // doFirstBusinessHandle and afterActionExecuteSuccess, from hitting null.
        if (param.getParam("GOLD_WITHDRAW_PARAM_NEW") == null) {
            throw new AccountTransactionException("提现参数为空");
        }
    }

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        WatchVideoGoldWithdrawParam goldWithdrawParam = (WatchVideoGoldWithdrawParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        // The base-class checks run against the channel and the gold being exchanged before any
        // activity lookup or payout.
        withdrawCheck(param, goldWithdrawParam.getWithdrawChannel(), goldWithdrawParam.getExchangeGoldAmount());
        log.info("用户:[{}] 看视频金币直接提现:[{}], 提现金额: [{}]", param.getUserId(), goldWithdrawParam.getExchangeGoldAmount(), param.getAmount());

        NewbieVideoActivityInfoDto detail = videoService.videoInfo(param.getUserId());
        // A missing chance throws with WITHDRAW_TIMES_INSUFFICIENT, so no payout happens and no
        // activity detail is stored.
        boolean drawChance = videoService.drawChance(detail);
        if (!drawChance) {
            throw new AccountTransactionException("看视频自动提现次数不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_TIMES_INSUFFICIENT);
        }

        // The code reads this entry without a null check and does not set it in this file, so it
        // must already be in the map.
        WithdrawAccountInfoBo withdrawAccountInfoBo = (WithdrawAccountInfoBo) param.getParam("WITHDRAW_ACCOUNT_INFO_BO");
        //用提现账户信息重新设置账户和真实姓名
        goldWithdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        goldWithdrawParam.setRealName(withdrawAccountInfoBo.getRealName());
        // The order number is written back onto the request because afterActionExecuteSuccess
        // records it in the third-party flow.
        String orderNum = generateWithdrawNum(goldWithdrawParam.getWithdrawChannel());
        goldWithdrawParam.setOrderNo(orderNum);
        //构建提现参数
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
        //提现到三方
        withdraw(withdrawParam, param);
        // The detail is stored only after withdraw returns normally, so a failed payout leaves no
        // detail for updateDrawChance to consume.
        param.getParamMap().put("ACTIVITY_WITHDRAW_DTO_ID_NEW", detail);
    }

    @Override
    protected AccountFlowActionBO convert(GoldRewardAccountTranParam param) {
        WatchVideoGoldWithdrawParam withdrawParam = (WatchVideoGoldWithdrawParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        // The cash amount is only a fallback; the action normally carries the exchanged gold
        // amount, so the account is debited in gold, not cash.
        BigDecimal amount = param.getAmount();
        if (withdrawParam != null) {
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
        // Gold amounts are truncated toward zero: an exchange of 500 gold is logged as -500
        // through negate().longValue() and passed as 500 through intValue().
        WatchVideoGoldWithdrawParam goldWithdraw = (WatchVideoGoldWithdrawParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        // The third-party record is created only for the WeChat channel; for every other channel
        // the bean stays null and the gold flow gets a null related id.
        ThridpartWithdrawFlowBean withdrawFlowBean = null;
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(goldWithdraw.getWithdrawChannel())) {
            // This result entry is not set in this file and is dereferenced without a check, so
            // the payout step must have stored it.
            WechatWithdrawDTO wechatWithdrawDTO = (WechatWithdrawDTO) param.getParam("WITHDRAW_RESULT_KEY");
            //第三方提现记录创建
            withdrawFlowBean = createWithdraw(param.getAmount(), goldWithdraw.getClientIp(), goldWithdraw.getDevcId(),
                    BigDecimal.ZERO, goldWithdraw.getExchangeGoldAmount().intValue(), goldWithdraw.getOrderNo(),
                    goldWithdraw.getPayAccount(), goldWithdraw.getWithdrawChannel(), wechatWithdrawDTO.getPaymentNo(),
                    goldWithdraw.getRealName(), wechatWithdrawDTO.getPaymentTime(), wechatWithdrawDTO.getResultStr(),
                    Byte.valueOf((byte) 2), param.getUserId(), AccountWithdrawTypeEnum.GOLD.getCode());
        }
        //记录金币流水
        addUserGoldFlow(goldWithdraw.getExchangeGoldAmount().negate().longValue(), withdrawFlowBean != null ? withdrawFlowBean.getId() : null, "", UserGoldFlowTypeEnum.WITHDRAW.getCode(), param.getUserId());
        // The flag is set from the detail stored at the end of doFirstBusinessHandle, spending the
        // chance that drawChance approved.
        videoService.updateDrawChance(param.getUserId(), (NewbieVideoActivityInfoDto) param.getParam("ACTIVITY_WITHDRAW_DTO_ID_NEW"), GoldNewbieWithdrawEnum.HAVE_WITHDRAW);
        // 增加提现次数
        addWithdrawTimes(param);
    }
}
