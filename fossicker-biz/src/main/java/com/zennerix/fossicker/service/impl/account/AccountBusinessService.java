/*
 * Builds account-transaction parameter objects for commission (cash) and gold operations and picks
 * a transaction-type enum for each one. It then hands each object to the AccountBusinessHandler
 * that ComponentAttach registered for that enum. The cash and gold paths both end in a private
 * lookup. That lookup returns a failed Message when no handler is found, and otherwise returns the
 * handler's own result. The withdrawal entry points also store the original request under a string
 * key with addParam, so the handler can read it. Every lookup relies on ComponentAttach having
 * filled its handler map during context refresh.
 */
package com.zennerix.fossicker.service.impl.account;

import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.impl.account.handler.AccountBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CashAccountTranParam;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.service.impl.account.param.GoldAccountTranParam;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.constant.ActivityTypeEnum;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;
import com.zennerix.fossicker.user.model.param.GoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.NewVersionGoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.VideoAddParam;
import com.zennerix.fossicker.user.model.param.WatchVideoGoldWithdrawParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountBusinessService {

    private final static Logger log = LoggerFactory.getLogger(AccountBusinessService.class);

    @Autowired
    private ComponentAttach componentAttach;

    public Message commissionAccountTransaction(CashTransactionTypeEnum cashTransactionType, UserCashFlowTypeEnum cashFlowType, Long userId, BigDecimal amount, Long relationId) {
        // Defaults type to 1 for callers that do not pass one.
        return commissionAccountTransaction(cashTransactionType, cashFlowType, userId, amount, relationId, 1);
    }

    public Message commissionAccountTransaction(CashTransactionTypeEnum cashTransactionType, UserCashFlowTypeEnum cashFlowType, Long userId, BigDecimal amount, Long relationId, Integer type) {
        CommissionCashAccountTranParam param = new CommissionCashAccountTranParam();
        param.setCashFlowType(cashFlowType);
        param.setAmount(amount);
        param.setRelationId(relationId);
        param.setUserId(userId);
        param.setCashTransactionType(cashTransactionType);
        param.setType(type);
        // This single-argument call resolves to the private overload, which accepts a
        // CommissionCashAccountTranParam as a CashAccountTranParam.
        return commissionAccountTransaction(param);

    }
    private Message commissionAccountTransaction(CashAccountTranParam param){
        // The cash transaction type is the map key. A missing handler is logged and turned into a
        // failed Message instead of an exception.
        AccountBusinessHandler handler = componentAttach.getHandler(param.getCashTransactionType());
        if (Objects.isNull(handler)) {
            log.error("类型: {} 找不到对应的处理类", param.getCashTransactionType());
            return Message.build(false).setMessage("账户处理异常");
        }
        return handler.handle(param);
    }
    /**
     * 金额提现
     */
    public Message commissionWithdraw(CommissionWithdrawParam param) {
        // 处理金额精度
        param.setAmount(param.getAmount().setScale(2, RoundingMode.DOWN));
        // 封装金额提现
        CommissionCashAccountTranParam tranParam = CommissionCashAccountTranParam.builder().build();
        // The amount was already truncated in place on the request to two decimals with
        // RoundingMode.DOWN, so 1.239 becomes 1.23. The handler, the type choice below and the
        // stored request all see the truncated value.
        tranParam.setAmount(param.getAmount());
        tranParam.setUserId(param.getUserId());
        tranParam.setCashTransactionType(getCashTransactionTypeEnum(param.getWithdrawSource(), param.getAmount(), param.getCurVer()));
        // The whole request travels with the parameter under this key, so the handler can read
        // fields that are not copied onto tranParam.
        tranParam.addParam("COMMISSION_WITHDRAW_PARAM", param);
        return commissionAccountTransaction(tranParam);
    }

    /**
     * A recognised non-blank source wins outright. Otherwise only an amount equal to one, combined
     * with the version check, selects the direct withdraw type, and every other case gets the
     * draft type.
     */
    private CashTransactionTypeEnum getCashTransactionTypeEnum(String withdrawSource, BigDecimal amount, String curVer){
        // A non-blank source that matches none of the three codes falls through to the amount and
        // version check below.
        if(StringUtils.isNotBlank(withdrawSource)){
            if(withdrawSource.equals(UserAccountRecordSourceEnum.TAKE_OUT.getCode()))
                return CashTransactionTypeEnum.TAKE_OUT_COMMISSION_WITHDRAW_DRAFT;
            if(withdrawSource.equals(UserAccountRecordSourceEnum.INVITE.getCode()))
                return CashTransactionTypeEnum.INVITED_COMMISSION_WITHDRAW_DRAFT;
            if(withdrawSource.equals(UserAccountRecordSourceEnum.CHARGE.getCode())){
                return CashTransactionTypeEnum.CHARGE_WITHDRAWING;
            }
        }
        // compareTo ignores scale, so 1.00 counts as 1. With a blank source and amount 1.00
        // passing the version check, the result is COMMISSION_WITHDRAW, while an amount of 2 gives
        // COMMISSION_WITHDRAW_DRAFT. Because of short-circuiting, compareVersion is only called
        // when the amount equals one.
        if (amount.compareTo(BigDecimal.valueOf(1)) == 0 && StringUtils.compareVersion(curVer,"1.7.0") >= 0) {
            return CashTransactionTypeEnum.COMMISSION_WITHDRAW;
        }else{
            return CashTransactionTypeEnum.COMMISSION_WITHDRAW_DRAFT;
        }
    }

    /**
     * Unlike the withdraw paths, this attaches no request object through addParam.
     */
    public Message goldTransaction(GoldTransactionTypeEnum goldTransactionType, UserGoldFlowTypeEnum userGoldFlowType, Long userId, BigDecimal amount, Long relationId) {
        GoldRewardAccountTranParam param = new GoldRewardAccountTranParam();
        param.setRelationId(relationId);
        param.setUserId(userId);
        param.setAmount(amount);
        param.setUserGoldFlowType(userGoldFlowType);
        param.setGoldTransactionType(goldTransactionType);
        return goldTransaction(param);
    }
    /**
     * 金币提现
     */
    public Message goldWithdraw(NewVersionGoldWithdrawParam param) {
        GoldRewardAccountTranParam tranParam = GoldRewardAccountTranParam.builder().build();
        // The request type decides the handler. A type that ActivityTypeEnum cannot resolve throws
        // NullPointerException rather than returning a failed Message.
        tranParam.setGoldTransactionType(withdrawTypeConvertEnum(param.getType()));
        tranParam.setAmount(param.getAmount());
        tranParam.setUserId(param.getUserId());
        tranParam.addParam("GOLD_WITHDRAW_PARAM_NEW", param);
        // This path uses the request id as the relation id and marks the flow as WITHDRAW.
        tranParam.setRelationId(param.getId());
        tranParam.setUserGoldFlowType(UserGoldFlowTypeEnum.WITHDRAW);
        return goldTransaction(tranParam);
    }

    private GoldTransactionTypeEnum withdrawTypeConvertEnum(Integer type){
        // requireNonNull makes a null lookup result throw here instead of reaching the switch.
        switch (Objects.requireNonNull(ActivityTypeEnum.getCodeByType(type))){
            case RIGHT_NOW:
                return GoldTransactionTypeEnum.GOLD_WITHDRAW_RIGHT_NOW;
            case TAKE_OUT:
                return GoldTransactionTypeEnum.TAKE_OUT_GOLD_WITHDRAW_RIGHT_NOW;
            case NEWBIE_SIGN_TYPE:
                return GoldTransactionTypeEnum.NEWBIE_SIGN_GOLD_WITHDRAW;
            case NEWBIE_INVITE_TYPE:
                return GoldTransactionTypeEnum.NEWBIE_INVITE_GOLD_WITHDRAW;
            case NEWBIE_LOTTERY_TYPE:
                return GoldTransactionTypeEnum.NEWBIE_LOTTERY_WITHDRAW_RIGHT_NOW;
        }
        // Any resolved activity type without a case above, such as one added later, falls back to
        // the draft type.
        return GoldTransactionTypeEnum.NEW_GOLD_WITHDRAW_DRAFT;
    }

    /**
     * 金币提现
     */
    public Message goldWithdraw(GoldWithdrawParam param) {
        GoldRewardAccountTranParam tranParam = GoldRewardAccountTranParam.builder().build();
        tranParam.setAmount(param.getAmount());
        tranParam.setUserId(param.getUserId());
        // The older request shape always uses the fixed draft type, whatever the request contains.
        tranParam.setGoldTransactionType(GoldTransactionTypeEnum.GOLD_WITHDRAW_DRAFT);
        tranParam.addParam("GOLD_WITHDRAW_PARAM", param);
        // The relation id here is the user id, and no flow type is set.
        tranParam.setRelationId(param.getUserId());
        return goldTransaction(tranParam);
    }

    /**
     * 看视频金币提现
     */
    public Message watchVideoGoldWithdraw(VideoAddParam param) {
        GoldRewardAccountTranParam tranParam = GoldRewardAccountTranParam.builder().build();
        tranParam.setAmount(param.getAmount());
        tranParam.setUserId(param.getUserId());
        // Neither a relation id nor a flow type is set on this path.
        tranParam.setGoldTransactionType(GoldTransactionTypeEnum.WATCH_VIDEO_GOLD_WITHDRAW);
        WatchVideoGoldWithdrawParam withdrawParam = new WatchVideoGoldWithdrawParam();
        // Copies the properties whose names and types match from the video request into a new
        // withdraw parameter.
        BeanUtils.copyProperties(param, withdrawParam);
        // This reuses the key from the new-version goldWithdraw, so a handler reading this key can
        // receive either a NewVersionGoldWithdrawParam or a WatchVideoGoldWithdrawParam, depending
        // on the entry point.
        tranParam.addParam("GOLD_WITHDRAW_PARAM_NEW", withdrawParam);
        return goldTransaction(tranParam);
    }

    private Message goldTransaction(GoldAccountTranParam param){
        // Gold and cash enums share one handler map, so the gold transaction type alone selects
        // the handler.
        AccountBusinessHandler handler = componentAttach.getHandler(param.getGoldTransactionType());
        if (Objects.isNull(handler)) {
            log.error("类型: {} 找不到对应的处理类", param.getGoldTransactionType());
            return Message.build(false).setMessage("账户处理异常");
        }
        return handler.handle(param);
    }
}
