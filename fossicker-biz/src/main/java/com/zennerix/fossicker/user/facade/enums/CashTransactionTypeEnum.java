/*
 * Lists the cash and commission transactions the business records and ties each one to a balance
 * family (CashTypeEnum) and to the ledger movement it applies (AccountFlowActionEnum). A caller
 * holding a transaction type reads getAction() to learn which balances change and
 * getCashTypeEnum() to tag the entry. Commission follows a settle path: DRAFT adds to the amount
 * under review, then CANCEL removes it or REBATE moves it to drawable. Withdrawals either go
 * straight to withdrawn or pass through withdrawing first.
 */
package com.zennerix.fossicker.user.facade.enums;

public enum CashTransactionTypeEnum {

    //=====================佣金======================
    COMMISSION_DRAFT("COMMISSION_DRAFT", "佣金拟结算", CashTypeEnum.COMMISSION, AccountFlowActionEnum.INCREMENT_CHECKING_CASH),

    COMMISSION_CANCEL("COMMISSION_CANCEL", "佣金取消结算", CashTypeEnum.COMMISSION, AccountFlowActionEnum.REDUCE_CHECKING_CASH),

    COMMISSION_REBATE("COMMISSION_REBATE", "佣金结算", CashTypeEnum.COMMISSION, AccountFlowActionEnum.CHECKING_CASH_TO_DRAWABLEL_CASH),

    TAKE_OUT_COMMISSION_DRAFT("TAKE_OUT_COMMISSION_DRAFT", "外卖佣金拟结算", CashTypeEnum.COMMISSION, AccountFlowActionEnum.INCREMENT_CHECKING_CASH_AND_TAKE_OUT_CASH),

    TAKE_OUT_COMMISSION_REBATE("TAKE_OUT_COMMISSION_REBATE", "外卖佣金结算", CashTypeEnum.COMMISSION, AccountFlowActionEnum.CHECKING_CASH_TO_DRAWABLEL_CASH_AND_TAKEOUT_CASH),

    /**
     * Unlike the two take-out entries above, which are tagged COMMISSION, this refund is tagged
     * TAKE_OUT.
     */
    TAKE_OUT_COMMISSION_REFUND("TAKE_OUT_COMMISSION_REFUND", "外卖佣金取消结算", CashTypeEnum.TAKE_OUT, AccountFlowActionEnum.CASH_TAKE_OUT_REFUND),
    //=====================提现======================

    COMMISSION_WITHDRAW("COMMISSION_WITHDRAW", "佣金直接提现", CashTypeEnum.COMMISSION, AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWAL_CASH),

    COMMISSION_WITHDRAW_DRAFT("COMMISSION_WITHDRAW_DRAFT", "佣金拟提现", CashTypeEnum.COMMISSION, AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWING_CASH),

    COMMISSION_WITHDRAW_CONFIRM("COMMISSION_WITHDRAW_CONFIRM", "佣金拟提现确认通过", CashTypeEnum.COMMISSION, AccountFlowActionEnum.WITHDRAWING_CASH_TO_WITHDRAWAL_CASH),

    COMMISSION_WITHDRAW_REJECT("COMMISSION_WITHDRAW_REJECT", "佣金拟提现审核拒绝", CashTypeEnum.COMMISSION, AccountFlowActionEnum.WITHDRAWING_CASH_TO_DRAWABLEL_CASH),

    //=====================邀请入账======================

    COMMISSION_REDPACKET_INCREMENT("COMMISSION_REDPACKET_INCREMENT", "增加红包奖励", CashTypeEnum.RED_PRICKET, AccountFlowActionEnum.INCREMENT_REDPACKET_CASH),

    COMMISSION_INVITE_INCREMENT("COMMISSION_INVITE_INCREMENT", "增加邀请奖励", CashTypeEnum.COMMISSION, AccountFlowActionEnum.INCREMENT_INVITED_CASH),

    COMMISSION_OTHER_INCREMENT("COMMISSION_OTHER_INCREMENT", "增加其他奖励", CashTypeEnum.COMMISSION, AccountFlowActionEnum.INCREMENT_OTHERINCOME_CASH),

    INVITED_COMMISSION_WITHDRAW_DRAFT("INVITED_COMMISSION_WITHDRAW_DRAFT", "邀请佣金拟提现", CashTypeEnum.INVITE, AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_INVITED_CASH),

    //=====================外卖入账======================
    TAKE_OUT_COMMISSION_WITHDRAW_DRAFT("TAKE_OUT_COMMISSION_WITHDRAW_DRAFT", "外卖佣金拟提现", CashTypeEnum.TAKE_OUT, AccountFlowActionEnum.DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_TAKEOUT_CASH),

    INVITE_REFUND("INVITE_REFUND", "邀请提现审核退回", CashTypeEnum.INVITE, AccountFlowActionEnum.CASH_INVITE_REFUND),

    SHOPPING_REFUND("SHOPPING_REFUND", "购物提现审核退回", CashTypeEnum.COMMISSION, AccountFlowActionEnum.CASH_SHOPPING_REFUND),
    //=====================话费入账======================

    CHARGE_INCREMENT("CHARGE_INCREMENT", "增加可用状态的话费现金", CashTypeEnum.PLAY_GAME, AccountFlowActionEnum.INCREMENT_CHARGE_CASH),

    CHARGE_INVALID("CHARGE_INVALID", "话费现金失效", CashTypeEnum.PLAY_GAME, AccountFlowActionEnum.INVALID_CHARGE_CASH),

    CHARGE_COMPLETE("CHARGE_COMPLETE", "增加可提现的话费现金", CashTypeEnum.PLAY_GAME, AccountFlowActionEnum.WITHDRAWING_CHARGE_CASH),

    CHARGE_WITHDRAWING("CHARGE_WITHDRAWING", "可提现话费申请提现", CashTypeEnum.PLAY_GAME, AccountFlowActionEnum.WITHDRAWING_CHARGE_CASH_TO_CONSUME_CHARGE_CASH),

    CHARGE_REFUND("CHARGE_REFUND", "话费提现审核退回", CashTypeEnum.PLAY_GAME, AccountFlowActionEnum.REFUND_CHARGE_CASH);


    /**
     * Equals the constant's own name for every constant here.
     */
    private String code;

    private String des;

    private CashTypeEnum cashTypeEnum;

    private AccountFlowActionEnum action;

    CashTransactionTypeEnum(String code, String des, CashTypeEnum cashTypeEnum, AccountFlowActionEnum action) {
        this.code = code;
        this.des = des;
        this.cashTypeEnum = cashTypeEnum;
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public CashTypeEnum getCashTypeEnum() {
        return cashTypeEnum;
    }

    public AccountFlowActionEnum getAction() {
        return action;
    }
}
