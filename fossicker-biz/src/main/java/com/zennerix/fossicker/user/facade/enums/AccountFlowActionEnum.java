/*
 * Names the balance movements a ledger entry can record across cash, take-out, commission, gold
 * and phone-credit balances; CashTransactionTypeEnum and GoldTransactionTypeEnum each pick one of
 * these per business transaction. Many descriptions read as a move from one balance to another,
 * such as under review to drawable to withdrawing to withdrawn, while the INCREMENT and REDUCE
 * entries change a single balance.
 */
package com.zennerix.fossicker.user.facade.enums;

/**
 * 账户流水变更
 */
public enum AccountFlowActionEnum {

    //=======现金===========
    INCREMENT_CHECKING_CASH("INCREMENT_CHECKING_CASH", "增加审核中现金额度"),

    REDUCE_CHECKING_CASH("REDUCE_CHECKING_CASH", "减少审核中现金额度"),

    /**
     * The move from under review to drawable is how a reviewed amount becomes withdrawable;
     * CashTransactionTypeEnum.COMMISSION_REBATE uses it after COMMISSION_DRAFT has added the
     * amount with INCREMENT_CHECKING_CASH.
     */
    CHECKING_CASH_TO_DRAWABLEL_CASH("CHECKING_CASH_TO_DRAWABLEL_CASH", "审核中金额 -> 可提现金额"),

    INCREMENT_REDPACKET_CASH("INCREMENT_REDPACKET_CASH", "增加视频红包金额"),

    INCREMENT_OTHERINCOME_CASH("INCREMENT_OTHERINCOME_CASH", "增加其他奖励金额"),

    INCREMENT_INVITED_CASH("INCREMENT_INVITED_CASH", "增加邀请好友金额"),

    /**
     * Its description is identical to those of DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_TAKEOUT_CASH
     * and DRAWABLEL_CASH_TO_WITHDRAWAL_CASH, so only the name or actionType tells the three apart.
     */
    DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_INVITED_CASH("DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_INVITED_CASH", "可提现金额 -> 已提现金额"),

    //=======现金(外卖)===========
    INCREMENT_CHECKING_CASH_AND_TAKE_OUT_CASH("INCREMENT_CHECKING_CASH_AND_TAKE_OUT_CASH", "增加审核中 和累计外卖金额"),

    CASH_TAKE_OUT_REFUND("CASH_TAKE_OUT_REFUND", "外卖提现审核被拒"),

    CASH_INVITE_REFUND("CASH_INVITE_REFUND", "邀请提现审核被拒"),

    CASH_SHOPPING_REFUND("CASH_SHOPPING_REFUND", "购物提现审核被拒"),

    DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_TAKEOUT_CASH("DRAWABLEL_CASH_TO_WITHDRAWAL_CASH_AND_TAKEOUT_CASH", "可提现金额 -> 已提现金额"),

    REDUCE_CHECKING_CASH_AND_TAKE_OUT_CASH("REDUCE_CHECKING_CASH_AND_TAKE_OUT_CASH", "减少审核中 和累计外卖金额"),

    CHECKING_CASH_TO_DRAWABLEL_CASH_AND_TAKEOUT_CASH("CHECKING_CASH_TO_DRAWABLEL_CASH_AND_TAKEOUT_CASH", "审核中金额 -> 可提现金额和外卖金额"),

    //=======佣金===========

    INCREMENT_DRAWABLEL_CASH("INCREMENT_DRAWABLEL_CASH", "增加可提现金额"),

    /**
     * Starts the two-step withdrawal: the amount then sits in withdrawing until
     * WITHDRAWING_CASH_TO_WITHDRAWAL_CASH completes it or WITHDRAWING_CASH_TO_DRAWABLEL_CASH
     * returns it to drawable.
     */
    DRAWABLEL_CASH_TO_WITHDRAWING_CASH("DRAWABLEL_CASH_TO_WITHDRAWING_CASH", "可提现金额 -> 提现中金额"),

    WITHDRAWING_CASH_TO_WITHDRAWAL_CASH("WITHDRAWING_CASH_TO_WITHDRAWAL_CASH", "提现中金额 -> 已提现金额"),

    WITHDRAWING_CASH_TO_DRAWABLEL_CASH("WITHDRAWING_CASH_TO_DRAWABLEL_CASH", "提现中金额 -> 可提现金额"),

    DRAWABLEL_CASH_TO_WITHDRAWAL_CASH("DRAWABLEL_CASH_TO_WITHDRAWAL_CASH", "可提现金额 -> 已提现金额"),

    //=======金币===========

    INCREMENT_USABLE_GOLD("INCREMENT_USABLE_GOLD", "增加可用金币余额"),

    USABLE_GOLD_TO_CONSUME_GOLD("USABLE_GOLD_TO_CONSUME_GOLD", "可用金币余额 -> 已消费余额"),

    USABLE_GOLD_TO_WTIHDRAWING_GOLD("USABLE_GOLD_TO_WTIHDRAWING_GOLD", "可用金币余额 -> 提现中金币余额"),

    WTIHDRAWING_GOLD_TO_USABLE_GOLD("WTIHDRAWING_GOLD_TO_USABLE_GOLD", "提现中金币余额 -> 可用金币余额"),

    WTIHDRAWING_GOLD_TO_CONSUME_GOLD("WTIHDRAWING_GOLD_TO_CONSUME_GOLD", "提现中金币余额 -> 已消费金币余额"),

    SUBTRACT_GOLD_AMOUNT("SUBTRACT_GOLD_AMOUNT", "消费金币余额"),

    //=======话费===========

    INCREMENT_CHARGE_CASH("INCREMENT_CHARGE_CASH", "增加用户话费总额"),

    INVALID_CHARGE_CASH("INVALID_CHARGE_CASH", "待领取的话费 -> 过期的话费"),

    WITHDRAWING_CHARGE_CASH("WITHDRAWING_CHARGE_CASH", "待领取的话费 -> 可提现的话费"),

    WITHDRAWING_CHARGE_CASH_TO_CONSUME_CHARGE_CASH("WITHDRAWING_CHARGE_CASH_TO_CONSUME_CHARGE_CASH","可提现的话费 -> 已提现的话费"),

    REFUND_CHARGE_CASH("REFUND_CHARGE_CASH", "已提现的话费 -> 待提现的话费");
    /**
     * Equals the constant's own name for every constant here, so name() and getActionType() give
     * the same string.
     */
    private String actionType;

    private String des;


    AccountFlowActionEnum(String actionType, String des) {
        this.actionType = actionType;
        this.des = des;
    }

    public String getActionType() {
        return actionType;
    }

    public String getDes() {
        return des;
    }
}
