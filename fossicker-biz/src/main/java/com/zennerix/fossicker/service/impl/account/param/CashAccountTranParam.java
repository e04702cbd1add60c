/*
 * Adds the cash transaction type to the shared account transaction parameters, with a plain getter
 * and setter and no validation.
 */
package com.zennerix.fossicker.service.impl.account.param;

import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

import io.swagger.annotations.ApiModelProperty;

/**
 * 现金事务处理参数
 *
 */
public class CashAccountTranParam extends BaseAccountTranParam {

    /**
     * Hidden in the generated API docs; it stays null until setCashTransactionType is called.
     */
    @ApiModelProperty(value = "现金业务类型 佣金拟结算|佣金结算|佣金取消结算|佣金直接提现", hidden = true)
    private CashTransactionTypeEnum cashTransactionType;

    public CashAccountTranParam() {}

    /**
     * @return the cashTransactionType
     */
    public CashTransactionTypeEnum getCashTransactionType() {
        return cashTransactionType;
    }

    /**
     * @param cashTransactionType the cashTransactionType to set
     */
    public void setCashTransactionType(CashTransactionTypeEnum cashTransactionType) {
        this.cashTransactionType = cashTransactionType;
    }
}
