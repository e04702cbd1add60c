/*
 * Runs the TAKE_OUT_GOLD_WITHDRAW_RIGHT_NOW instant withdrawal, gated by activity withdraw records
 * of type 5. hasWithdrawed throws when the user has no such record. Otherwise it stores the first
 * record in the param map and defers to the base check. After success, the base steps run and that
 * stored record is marked used.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold.withdraw;

import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawNewDto;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

@GoldBusinessSupport(GoldTransactionTypeEnum.TAKE_OUT_GOLD_WITHDRAW_RIGHT_NOW)
public class TakeOutOrderGodWithdrawRightNowHandler extends GoldWithdrawRightNowBaseHandler {

    private static final Logger log = LoggerFactory.getLogger(TakeOutOrderGodWithdrawRightNowHandler.class);

    @Resource
    private ActivityWithdrawFacadeService activityWithdrawFacadeService;

    @Override
    protected boolean hasWithdrawed(GoldRewardAccountTranParam param) {
        List<ActivityWithdrawNewDto> activityWithdrawDtos = activityWithdrawFacadeService.list(param.getUserId(), 5);
        // A null or empty list throws TAKEOUT_GOLD_WITHDRAW_MAX before the base check is reached.
        if (CollectionUtils.isEmpty(activityWithdrawDtos)) {
            throw new AccountTransactionException("外卖金币提现次数不足", AccountTransactionExceptionErrorCodeEnum.TAKEOUT_GOLD_WITHDRAW_MAX);
        }
        // The whole DTO is stored under this key, not a WithdrawInfo as in the draft handler, and
        // it is read back with that cast.
        param.getParamMap().put("ACTIVITY_WITHDRAW_DTO_ID_NEW",activityWithdrawDtos.get(0));
        return super.hasWithdrawed(param);
    }

    /**
     * 记录用户提现次数
     */
    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        super.afterActionExecuteSuccess(param);

        // 消费用户次数
        ActivityWithdrawNewDto info = (ActivityWithdrawNewDto)param.getParam("ACTIVITY_WITHDRAW_DTO_ID_NEW");
        // A missing entry only logs a warning. The completed withdrawal is not undone and no
        // record is consumed.
        if(Objects.isNull(info)){
            log.warn("用户: {} 外卖提现出错 无法消费次数",param.getUserId());
            return;
        }
        // The record is consumed with the request's user id and the same type 5 used for the
        // lookup.
        activityWithdrawFacadeService.used(param.getUserId(),info.getId(),5);
    }
}
