/*
 * Handles the NEWBIE_INVITE_GOLD_WITHDRAW withdrawal, which needs both a newbie sign record and
 * enough successful invites. hasWithdrawed throws unless the user has a field in the newbie-sign
 * Redis hash and at least the configured number of invites. Once those hold, it treats any
 * existing NEWBIE_INVITE_TYPE activity record as a prior withdrawal. afterActionExecuteSuccess
 * does not call the base success steps. It writes its own flow records and then stores that
 * activity record, which blocks later requests.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.constant.AccountRedisKey;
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
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@GoldBusinessSupport(GoldTransactionTypeEnum.NEWBIE_INVITE_GOLD_WITHDRAW)
public class GoldWithdrawSignAndInviteHandler extends GoldWithdrawRightNowBaseHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawSignAndInviteHandler.class);

    @Resource
    private WithdrawFlowService withdrawFlowService;
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private UserWithdrawProperties userWithdrawProperties;
    @Autowired
    private InviteRelationFacadeService inviteRelationFacadeService;

    @Override
    protected boolean hasWithdrawed(GoldRewardAccountTranParam param) {
        // appendKey is applied to a copy, not to the shared ACTIVITY_GOLD_WITHDRAW_TIMES template,
        // so the NEWBIE_SIGN_TYPE suffix stays on this key only.
        KeyGenerator keyGenerator = AccountRedisKey.ACTIVITY_GOLD_WITHDRAW_TIMES.copy().appendKey(ActivityTypeEnum.NEWBIE_SIGN_TYPE.name());
        // The hash field is the user id as a string, and only its presence is tested.
        Boolean exists = redisHashMapAdapter.exists(keyGenerator, param.getUserId().toString());
        int inviteSuccessTimes = userWithdrawProperties.getInviteSuccessTimes();
        Integer successInvitationInfo = inviteRelationFacadeService.getNewVersionSuccessInviteNum(param.getUserId());
        // Either failure throws the same NEWBIE_SIGN_INVITE_MAX code. With 3 configured and 2
        // successful invites, 3 > 2 throws even if the sign record exists; with 3 or more invites
        // the check passes.
        if (!exists || (inviteSuccessTimes > successInvitationInfo)) {
            throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.NEWBIE_SIGN_INVITE_MAX);
        }
        // Reached only by eligible users. A NEWBIE_INVITE_TYPE record left by an earlier success
        // returns true without the base check.
        if (withdrawFlowService.existUserActivityTimes(ActivityTypeEnum.NEWBIE_INVITE_TYPE, param.getUserId())){
            return true;
        }
        return super.hasWithdrawed(param);

    }

    /**
     * 记录提现流水、金币流水及签到+邀请提现次数
     */
    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        // The request is read from the GOLD_WITHDRAW_PARAM_NEW entry of the param map as a
        // GoldWithdrawRightNowParam.
        GoldWithdrawRightNowParam goldWithdraw = (GoldWithdrawRightNowParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        ThridpartWithdrawFlowBean withdrawFlowBean = null;
        // A withdraw flow record is created only for the WeChat channel. It uses the payment
        // number, payment time and result string from the WITHDRAW_RESULT_KEY entry, with byte 2
        // and source NEWBIE_REGISTER_WELFARE. For any other channel withdrawFlowBean stays null.
        if (WithdrawChannelEnum.WX_WITHDRAW.getName().equals(goldWithdraw.getWithdrawChannel())) {
            WechatWithdrawDTO wechatWithdrawDTO = (WechatWithdrawDTO) param.getParam("WITHDRAW_RESULT_KEY");
            withdrawFlowBean = createWithdraw(param.getAmount(), goldWithdraw.getClientIp(), goldWithdraw.getDevcId(), BigDecimal.ZERO, goldWithdraw.getExchangeGoldAmount().intValue(), goldWithdraw.getOrderNo(), goldWithdraw.getPayAccount(),
                    goldWithdraw.getWithdrawChannel(), wechatWithdrawDTO.getPaymentNo(), goldWithdraw.getRealName(), wechatWithdrawDTO.getPaymentTime(), wechatWithdrawDTO.getResultStr(), (byte) 2, param.getUserId(),
                    AccountWithdrawTypeEnum.GOLD.getCode(), UserAccountRecordSourceEnum.NEWBIE_REGISTER_WELFARE.getCode());
        }

        // The gold flow is the negated exchange amount, so 3000 is recorded as -3000. Its relation
        // id is the new withdraw flow's id for WeChat and null otherwise.
        addUserGoldFlow(goldWithdraw.getExchangeGoldAmount().negate().longValue(), withdrawFlowBean == null ? null : withdrawFlowBean.getId(), "", UserGoldFlowTypeEnum.NEWBIE_REGISTER_WELFARE.getCode(), param.getUserId());
        addWithdrawTimes(param);
        log.info("记录用户签到+邀请提现：[{}]", param.getUserId());
        // Written last, after the gold flow and withdraw count. From then on, hasWithdrawed
        // returns true for this user.
        withdrawFlowService.addUserActivityTimes(ActivityTypeEnum.NEWBIE_INVITE_TYPE, param.getUserId());
    }


}
