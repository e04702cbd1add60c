/*
 * Reserves gold for withdrawal by moving an amount from usable gold into withdrawing gold. Both
 * new values are computed from the loaded account and written together in one versioned update. An
 * amount larger than usable gold raises the insufficient-gold exception before anything is
 * written.
 */
package com.zennerix.fossicker.service.impl.account.action.gold;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.impl.account.action.AbstractAccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@AccountFlowActionSupport(AccountFlowActionEnum.USABLE_GOLD_TO_WTIHDRAWING_GOLD)
public class UsableGoldToWithdrawingGoldAction extends AbstractAccountFlowAction {

	@Override
	public boolean doExecute(AccountFlowActionBO actionBO) {

		UserAccountBean userAccountBean = actionBO.getUserAccountBean();
		UserAccountBean update = new UserAccountBean();
		update.setId(userAccountBean.getId());

		// For example, usable 80, withdrawing 10 and amount 80 leave usable 0 and withdrawing 90,
		// while amount 81 fails the check below.
		long gold = userAccountBean.getUsableGold() - actionBO.getAmount().longValue();
		if (gold < 0) {
			log.warn("拟减少可用金币: {}, 可用金币剩余: {}, 操作失败", actionBO.getAmount(), userAccountBean.getUsableGold());
			throw new AccountTransactionException("金币不足", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_GOLD_INSUFFICIENT);
		}
		update.setUsableGold(gold);
		update.setWithdrawingGold(userAccountBean.getWithdrawingGold() + actionBO.getAmount().longValue());

		// The version read with the account goes along with the partial bean, and the update's
		// boolean is returned unchanged.
		boolean succeed = updateUserAccountWithVersion(update, userAccountBean.getVersion());
		return succeed;
	}

}
