package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.user.facade.param.AccountTransactionParam;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionDraftParam;
import com.zennerix.fossicker.user.facade.param.CommissionRebateParam;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.user.facade.param.TelephoneChargeAddParam;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.newidea.component.vo.Message;

/**
 * Account operations over rebate gold, online coins, withdrawal cash and phone charge. Per the
 * method docs, every balance change is paired with a flow record, and each draft has a matching
 * cancel that reverses it and a matching rebate that releases its frozen rebate gold. The takeOut
 * variants move withdrawal cash where the plain ones move online coins. Write operations report
 * their outcome as a Message.
 */
public interface AccountFacadeService {

	/**
	 * 评论并打赏
	 * 	返利金冻结(+)   --> 返利金流水(*)
	 * 	在线币扣减(-)   --> 在线币流水(*)
	 * 
	 * @param commissionDraftParam
	 * @return
	 */
	Message commissionDraft(CommissionDraftParam commissionDraftParam);

	/**
	 * 删除评论
	 *  返利金解冻(-)   --> 返利金流水(*)
	 * 	在线币返还(+) --> 在线币流水(*)
	 * 	
	 * @param commissionCancelParam
	 * @return
	 */
	Message commissionCancel(CommissionCancelParam commissionCancelParam);

	/**
	 * 有订单进行返利
	 * 	返利金提成转入(+) --> 返利金流水
	 * 	返利金解冻(-) 	
	 * 	动态流水(*)
	 * @param commissionRebateParam
	 * @return 
	 */
	Message commissionRebate(CommissionRebateParam commissionRebateParam);

	/**
	 * 提现评论并打赏
	 * 	返利金冻结(+)   --> 返利金流水(*)
	 * 	提现金冻结(+) --> 提现金流水(*)
	 * @param commissionDraftParam
	 * @return
	 */
	Message takeOutCommissionDraft(CommissionDraftParam commissionDraftParam);

	/**
	 * 撤销提现评论并打赏
	 * 	返利金解冻(-)   --> 返利金流水(*)
	 * 	提现金解冻(-) --> 提现金流水(*)
	 * @param commissionCancelParam
	 * @return
	 */
	Message takeOutCommissionCancel(CommissionCancelParam commissionCancelParam);

	/**
	 * 提现评论并打赏返利
	 * 	返利金提成转入(+) --> 返利金流水
	 *  返利金解冻(-) 	
	 * 	动态流水(*)
	 * 	提现金更新(+) --> 提现金流水(*)
	 * @param commissionRebateParam
	 * @return
	 */
	Message takeOutCommissionRebate(CommissionRebateParam commissionRebateParam);

	/**
	 * 购买产品返利（直播产品、实物产品、外部产品）
	 * 
	 * 	返利金提成转入(+) 	-->	返利金流水
	 * 	返利金解冻(-)		-->	返利金流水
	 * 	返利金直接转入(+)	-->	返利金流水
	 * 
	 * 	动态流水(*)
	 * @param goldRebateParam
	 * @return
	 */
	Message goldRebate(GoldRebateParam goldRebateParam);

	/**
	 * 减少购买货品的返利金，用订单号去对应
	 * @param goldRebateParam
	 * @return
	 */
	Message subtractGoldRebate(GoldRebateParam goldRebateParam);

	/***
	 * 获取账户详情
	 * 	不实时获取动态
	 * @param userId
	 * @return
	 */
	AccountDetailDto loadAccountDetail(Long userId);

	/**
	 * 在线币与提现增加
	 * 
	 * @param cashIncrementParam
	 * 	若禁止获取在线币与提现金，则cashIncrementParam.getCashIncrement为零其余不变
	 * @return
	 */
	Message cashIncrement(CashIncrementParam cashIncrementParam);

	/**
	 * 增加使用话费
	 * 只有购买直播货品的时候使用
	 * @param telephoneChargeAddParam
	 * @return
	 */
	Message addUseTelephoneCharge(TelephoneChargeAddParam telephoneChargeAddParam);

	/**
	 * 增加提现话费
	 * 目前只有提现货品购买成功的时候才允许增加提现话费
	 * @param telephoneChargeAddParam
	 * @return
	 */
	Message addWithdrawalTelephoneCharge(TelephoneChargeAddParam telephoneChargeAddParam);
	
	/**
	 * 增加过期话费
	 * 	目前只有提现，使用过期的话费的时候才能增加
	 * @param telephoneChargeAddParam
	 * @return
	 */
	Message addExpireTelephoneCharge(TelephoneChargeAddParam telephoneChargeAddParam);

	/**
	 * 获取用户账户信息
	 * @param userId
	 * @return
	 */
	AccountDetailDto getUserAccountInfoCash(Long userId);

	/**
	 * 用户账户交易
	 * @param param
	 * @return
	 */
	Message accountTransaction(AccountTransactionParam param);
}
