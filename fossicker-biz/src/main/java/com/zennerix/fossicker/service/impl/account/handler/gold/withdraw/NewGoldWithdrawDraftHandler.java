/*
 * Runs the NEW_GOLD_WITHDRAW_DRAFT withdrawal, whose steps pass data to each other through keys in
 * the param map. prepareData rejects a request without a GOLD_WITHDRAW_PARAM_NEW entry.
 * doFirstBusinessHandle validates the withdrawal. Unless the requested id is one of the user's
 * normal withdraw entries, it reserves an activity withdraw record under
 * ACTIVITY_WITHDRAW_DTO_ID_NEW. It then fills in the pay account, real name and order number.
 * convert sizes the account action by the exchanged gold. afterActionExecuteSuccess writes the
 * withdraw and gold flows, marks any reserved activity record used and adds a withdraw count.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawNewDto;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.ThridpartWithdrawFlowService;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.NewVersionGoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.WithdrawInfo;
import com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@GoldBusinessSupport(GoldTransactionTypeEnum.NEW_GOLD_WITHDRAW_DRAFT)
public class NewGoldWithdrawDraftHandler extends AbstractGoldWithdrawHandler {
    private static final Logger log = LoggerFactory.getLogger(NewGoldWithdrawDraftHandler.class);


    @Autowired
    private ActivityWithdrawFacadeService activityWithdrawFacadeService;
    @Autowired
    private ThridpartWithdrawFlowService thridpartWithdrawFlowService;

    @Override
    protected void prepareData(GoldRewardAccountTranParam param) {
        // The base preparation runs before the presence check, so its own failures surface first.
        super.prepareData(param);
        if (param.getParam("GOLD_WITHDRAW_PARAM_NEW") == null) {
            throw new AccountTransactionException("提现参数为空");
        }

    }

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        NewVersionGoldWithdrawParam withdrawParam = (NewVersionGoldWithdrawParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");

        // 参数检验
        if (withdrawParam == null) {
            throw new AccountTransactionException("提现参数为空");
        }

        log.info("用户:[{}] 新版本金币拟提现:[{}], 提现金额:[{}]", param.getUserId(), withdrawParam.getExchangeGoldAmount(), param.getAmount());

        // 提现校验
        withdrawCheck(param, withdrawParam.getWithdrawChannel(), withdrawParam.getExchangeGoldAmount());

        // 活动提现ID检测
        List<GoldNormalWithdrawDetailBean> goldNormalWithdrawDetailBeans = thridpartWithdrawFlowService.getNormalWithdraw(param.getUserId());
        // When the requested id equals the id of one of the user's normal withdraw entries, no
        // activity record is needed. Otherwise the first activity withdraw record of the requested
        // type is taken. Objects.equals lets a null id match only an entry whose id is also null.
        if (!goldNormalWithdrawDetailBeans.stream().anyMatch(p -> Objects.equals(withdrawParam.getId(), p.getId()))) {
            List<ActivityWithdrawNewDto> activityWithdrawDtos = activityWithdrawFacadeService.list(param.getUserId(), withdrawParam.getType());
            // With no record, switchException may throw a type-specific code. For any type it does
            // not handle, it returns and the generic exception follows.
            if (activityWithdrawDtos.isEmpty()) {
                switchException(withdrawParam.getType());
                throw new AccountTransactionException("无可用活动提现记录");
            }
            // Only the first record's id is kept, with the type and user id taken from the
            // request.
            WithdrawInfo info = new WithdrawInfo();
            info.setId(activityWithdrawDtos.get(0).getId());
            info.setType(withdrawParam.getType());
            info.setUserId(withdrawParam.getUserId());
            // This entry is what afterActionExecuteSuccess later marks as used.
            param.getParamMap().put("ACTIVITY_WITHDRAW_DTO_ID_NEW", info);
        }

        // 提现账户信息补全
        WithdrawAccountInfoBo withdrawAccountInfoBo = (WithdrawAccountInfoBo) param.getParam("WITHDRAW_ACCOUNT_INFO_BO");
        // Account details come from the WITHDRAW_ACCOUNT_INFO_BO entry and overwrite whatever the
        // request carried.
        withdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        withdrawParam.setRealName(withdrawAccountInfoBo.getRealName());
        // 生成商户订单号
        withdrawParam.setOrderNo(generateWithdrawNum(withdrawParam.getWithdrawChannel()));
    }

    /**
     * Type 3 throws INVITE_GOLD_WITHDRAW_MAX and type 4 throws WITHDRAW_TIMES_INSUFFICIENT. Any
     * other type, such as 5, returns without throwing.
     */
    private void switchException(Integer type) {
        switch (type) {
            case 3:
                throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.INVITE_GOLD_WITHDRAW_MAX);
            case 4:
                throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.WITHDRAW_TIMES_INSUFFICIENT);
            default:
                break;
        }
    }


    @Override
    protected AccountFlowActionBO convert(GoldRewardAccountTranParam param) {
        // The action amount is the exchanged gold when the request entry exists, else the
        // transaction amount. With amount 0.3 and exchange amount 3000, the action amount is 3000.
        NewVersionGoldWithdrawParam withdrawParam = (NewVersionGoldWithdrawParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");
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
        NewVersionGoldWithdrawParam withdrawParam = (NewVersionGoldWithdrawParam) param.getParam("GOLD_WITHDRAW_PARAM_NEW");
        // The four empty strings fill the positions that carry payment number, real name, payment
        // time and result in the sign-and-invite handler, and byte 1 is passed where that handler
        // passes 2.
        createWithdraw(param.getAmount(), withdrawParam.getClientIp(), withdrawParam.getDevcId(), BigDecimal.ZERO,
                withdrawParam.getExchangeGoldAmount().intValue(), withdrawParam.getOrderNo(),
                withdrawParam.getPayAccount(), withdrawParam.getWithdrawChannel(), "",
                "", "", "",
                (byte) 1, param.getUserId(), AccountWithdrawTypeEnum.GOLD.getCode());
        // Gold is recorded as a negative WITHDRAW flow, so 3000 becomes -3000, linked by the
        // transaction's relation id.
        addUserGoldFlow(withdrawParam.getExchangeGoldAmount().negate().longValue(), param.getRelationId(), "", UserGoldFlowTypeEnum.WITHDRAW.getCode(), param.getUserId());
        WithdrawInfo info = (WithdrawInfo) param.getParam("ACTIVITY_WITHDRAW_DTO_ID_NEW");
        // The entry exists only when doFirstBusinessHandle reserved an activity record, that is,
        // when the id matched no normal withdraw entry.
        if (null != info) {
            activityWithdrawFacadeService.used(info.getUserId(), info.getId(), info.getType());
        }
        // The withdraw count is added last, after the flows and the activity record update.
        addWithdrawTimes(param);
    }
}
