/*
 * Handles the older gold withdrawal, which only drafts a pending withdrawal record and never calls
 * a payout step itself. prepareData requires the GOLD_WITHDRAW_PARAM entry. doFirstBusinessHandle
 * runs withdrawCheck, checks withdrawal quota unless the requested item is one of the user's
 * normal withdrawal items, and fills the account details and a new order number into that same
 * param object. convert builds the account action from the exchange gold amount.
 * afterActionExecuteSuccess writes the withdrawal record and a negative gold flow, then consumes
 * whichever quota marker doFirstBusinessHandle left in the param map.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawDto;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.service.ThridpartWithdrawFlowService;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.GoldWithdrawParam;
import com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 老版本金币拟提现，生成待审核的提现流水
 *
 */
@GoldBusinessSupport(GoldTransactionTypeEnum.GOLD_WITHDRAW_DRAFT)
public class GoldWithdrawDraftHandler extends AbstractGoldWithdrawHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldWithdrawDraftHandler.class);

    @Autowired
    private ActivityWithdrawFacadeService activityWithdrawFacadeService;

    @Autowired
    private NewbieGoldWithdrawService newbieGoldWithdrawService;

    @Autowired
    private ThridpartWithdrawFlowService thridpartWithdrawFlowService;

    @Override
    protected void prepareData(GoldRewardAccountTranParam param) {
        // Parent preparation runs first. This null check is the only guard for the withdrawal
        // entry, which the later methods read without checking again.
        super.prepareData(param);
        GoldWithdrawParam goldWithdrawParam = param.getParam("GOLD_WITHDRAW_PARAM");
        if (goldWithdrawParam == null) {
            throw new AccountTransactionException("提现参数为空");
        }
    }

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        GoldWithdrawParam withdrawParam = param.getParam("GOLD_WITHDRAW_PARAM");
        /**
         * 校验环节
         */
        this.withdrawCheck(param, withdrawParam.getWithdrawChannel(),withdrawParam.getExchangeGoldAmount());
        log.info("用户:[{}] 老版本金币拟提现:[{}], 提现金额:[{}]", param.getUserId(), withdrawParam.getExchangeGoldAmount(), param.getAmount());
        // 查询普通提现项
        List<GoldNormalWithdrawDetailBean> goldNormalWithdrawDetailBeans = thridpartWithdrawFlowService.getNormalWithdraw(param.getUserId());
        // A request whose id equals any normal withdrawal item's id counts as ordinary and skips
        // both quota branches, so it stores no marker.
        boolean hasMatchBean = goldNormalWithdrawDetailBeans.stream()
                .anyMatch(p -> Objects.equals(withdrawParam.getId(),p.getId()));

        // 不属于普通提现项时，需要校验可用提现次数
        if(!hasMatchBean){
            // 获取可用提现次数
            // 如果是新人专享
            if (withdrawParam.getId() == 7){
                // Only the id 7 branch consults the newbie service, and a refusal throws before
                // any marker is stored.
                if (!newbieGoldWithdrawService.isAvailableWithdrawNewbie(withdrawParam.getUserId())) {
                    throw new AccountTransactionException("今日新人专享金币提现次数已用完", AccountTransactionExceptionErrorCodeEnum.NEWBIE_WITHDRAW_TIMES_INSUFFICIENT);
                }
                // The marker holds the user id. afterActionExecuteSuccess passes it to both
                // activityWithdrawFacadeService.used and
                // newbieGoldWithdrawService.usedTodayChance.
                param.getParamMap().put("ACTIVITY_WITHDRAW_NEWBIE_DTO_ID", withdrawParam.getUserId());
            }else {
                List<ActivityWithdrawDto> activityWithdrawDtos = activityWithdrawFacadeService.list(param.getUserId());
                // 符合提现次数的列表
                activityWithdrawDtos = activityWithdrawDtos.stream().filter(p -> p.getAmount().intValue() == withdrawParam.getAmount().intValue()).collect(Collectors.toList());
                // The filter above compares the int values of the amounts, so fractions are
                // dropped: an entry of 5.00 matches a request of 5.5 because both truncate to 5.
                if (activityWithdrawDtos.isEmpty()) {
                    throw new AccountTransactionException("提现次数不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_TIMES_INSUFFICIENT);
                }
                param.getParamMap().put("ACTIVITY_WITHDRAW_DTO_ID", withdrawParam.getUserId());
            }
        }



        // 获取对应账户信息
        WithdrawAccountInfoBo withdrawAccountInfoBo = param.getParam("WITHDRAW_ACCOUNT_INFO_BO");
        // Reads what withdrawCheck stored, so withdrawCheck must stay ahead of this line. The
        // values set here are read back later by afterActionExecuteSuccess.
        withdrawParam.setPayAccount(withdrawAccountInfoBo.getPayAccount());
        withdrawParam.setRealName(withdrawAccountInfoBo.getRealName());
        // 生成提现订单编号
        withdrawParam.setOrderNo(this.generateWithdrawNum(withdrawParam.getWithdrawChannel()));
    }

    @Override
    protected AccountFlowActionBO convert(GoldRewardAccountTranParam param) {
        GoldWithdrawParam goldWithdrawParam = param.getParam("GOLD_WITHDRAW_PARAM");
        BigDecimal amount = param.getAmount();
        // The transaction amount is only a fallback for a missing entry. Otherwise the account
        // action uses the gold to exchange, not the cash amount.
        if (goldWithdrawParam != null) {
            amount = goldWithdrawParam.getExchangeGoldAmount();
        }
        return AccountFlowActionBO.builder()
                .amount(amount)
                .userAccountBean((UserAccountBean) param.getParam("USER_ACCOUNT_KEY"))
                .userId(param.getUserId())
                .build();
    }

    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        // Needs orderNo and payAccount filled in by doFirstBusinessHandle on this same object. The
        // gold flow below is the exchange amount negated and truncated to long, so 1000 gold is
        // recorded as -1000.
        GoldWithdrawParam withdrawParam = param.getParam("GOLD_WITHDRAW_PARAM");
        // 处理待提现流水
        this.createWithdraw(param.getAmount(), withdrawParam.getClientIp(), withdrawParam.getDevcId(),
                BigDecimal.ZERO, withdrawParam.getExchangeGoldAmount().intValue(), withdrawParam.getOrderNo(), withdrawParam.getPayAccount(),
                withdrawParam.getWithdrawChannel(), "", "", "",
                "", (byte) 1, param.getUserId(), AccountWithdrawTypeEnum.GOLD.getCode());
        // 金币更新
        // 添加一条提现金币流水
        this.addUserGoldFlow(withdrawParam.getExchangeGoldAmount().negate().longValue(), param.getRelationId(),
                "", UserGoldFlowTypeEnum.WITHDRAW.getCode(), param.getUserId());
        // 活动提现次数更新
        if (null != param.getParam("ACTIVITY_WITHDRAW_DTO_ID")) {
            // When neither marker is present, as for normal withdrawal items, no quota is
            // consumed.
            activityWithdrawFacadeService.used(param.getParam("ACTIVITY_WITHDRAW_DTO_ID"));
        }
        // 新人提现次数更新
        if (null != param.getParam("ACTIVITY_WITHDRAW_NEWBIE_DTO_ID")) {
            activityWithdrawFacadeService.used(param.getParam("ACTIVITY_WITHDRAW_NEWBIE_DTO_ID"));
            newbieGoldWithdrawService.usedTodayChance(param.getParam("ACTIVITY_WITHDRAW_NEWBIE_DTO_ID"));
        }
        // 处理提现次数
        this.addWithdrawTimes(param);
    }

}
