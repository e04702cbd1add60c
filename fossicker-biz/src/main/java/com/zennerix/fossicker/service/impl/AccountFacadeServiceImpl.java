/*
 * Exposes account operations behind AccountFacadeService. Each facade call is turned into a fixed
 * transaction type, and the parameter's flow type, user id, amount and relation id are passed on.
 * Cash movements (commissions, take-out commissions, telephone charges) go to
 * AccountBusinessService.commissionAccountTransaction, and gold movements go to goldTransaction.
 * Direct cash increments and account-detail reads go to AccountService. Each method returns
 * whatever Message or AccountDetailDto the collaborator produces, so the class adds no rules of
 * its own.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.param.AccountTransactionParam;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionDraftParam;
import com.zennerix.fossicker.user.facade.param.CommissionRebateParam;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.user.facade.param.TelephoneChargeAddParam;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.component.vo.Message;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountFacadeServiceImpl implements AccountFacadeService {

    /**
     * Handles every commission, telephone-charge and gold transaction below.
     */
    @Autowired
    private AccountBusinessService accountBusinessService;

    /**
     * Used for cash increments and cached account reads; it may be filled lazily by
     * getAccountService.
     */
    @Autowired
    private AccountService accountService;

    /**
     * Returns the injected AccountService. If the field is still null, it looks the bean up from
     * the Spring context once and stores it, so later calls reuse it.
     */
    private AccountService getAccountService() {
        if (null == accountService) {
            accountService = SpringContextHolder.getBean(AccountService.class);
        }
        return accountService;
    }

    /**
     * The draft, cancel and rebate methods differ only in the transaction type they pass, and that
     * type tells the business service which movement to record for the same amount and relation
     * id.
     */
    public Message commissionDraft(CommissionDraftParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.COMMISSION_DRAFT,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    public Message commissionCancel(CommissionCancelParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.COMMISSION_CANCEL,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    @Override
    public Message cashIncrement(CashIncrementParam param) {
        // Goes through getAccountService rather than the field, so the context-lookup fallback
        // applies.
        return getAccountService().cashIncrement(param);
    }

    public Message commissionRebate(CommissionRebateParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.COMMISSION_REBATE,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    public Message takeOutCommissionDraft(CommissionDraftParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_DRAFT,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    /**
     * Cancelling a take-out commission is recorded as TAKE_OUT_COMMISSION_REFUND, not as a cancel
     * type.
     */
    public Message takeOutCommissionCancel(CommissionCancelParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_REFUND,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    public Message takeOutCommissionRebate(CommissionRebateParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.TAKE_OUT_COMMISSION_REBATE,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    @Override
    public Message goldRebate(GoldRebateParam param) {
        // Gold has its own type enum and takes the user gold flow type from the parameter instead
        // of a cash flow type.
        return accountBusinessService.goldTransaction(GoldTransactionTypeEnum.GOLD_REBATE,
                param.getUserGoldFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    /**
     * Reuses GoldRebateParam but records GOLD_SUBTRACT_AMOUNT, so one parameter shape serves both
     * adding and removing a gold rebate.
     */
    public Message subtractGoldRebate(GoldRebateParam param) {
        return accountBusinessService.goldTransaction(GoldTransactionTypeEnum.GOLD_SUBTRACT_AMOUNT,
                param.getUserGoldFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    public AccountDetailDto loadAccountDetail(Long userId) {
        return getAccountService().loadAccountCache(userId);
    }

    /**
     * Telephone-charge use, withdrawal and expiry all go through the commission cash path, as
     * CHARGE_INCREMENT, CHARGE_COMPLETE and CHARGE_INVALID respectively.
     */
    public Message addUseTelephoneCharge(TelephoneChargeAddParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.CHARGE_INCREMENT,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    public Message addWithdrawalTelephoneCharge(TelephoneChargeAddParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.CHARGE_COMPLETE,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    public Message addExpireTelephoneCharge(TelephoneChargeAddParam param) {
        return accountBusinessService.commissionAccountTransaction(CashTransactionTypeEnum.CHARGE_INVALID,
                param.getCashFlowType(), param.getUserId(), param.getAmount(), param.getRelationId());
    }

    /**
     * 获取用户账户信息
     */
    public AccountDetailDto getUserAccountInfoCash(Long userId) {
        // Returns the same cached detail as loadAccountDetail, but reads the field directly rather
        // than calling getAccountService.
        return accountService.loadAccountCache(userId);
    }

    public Message accountTransaction(AccountTransactionParam param) {
        // Unlike the fixed-type methods, the caller chooses the cash transaction type here, and
        // param.getType() is passed as an extra argument to the six-argument overload.
        return accountBusinessService.commissionAccountTransaction(param.getCashTransactionType(), param.getCashFlowType(),
                param.getUserId(), param.getAmount(), param.getRelationId(), param.getType());
    }
}
