/*
 * Adds the gold transaction type to the shared account transaction parameters, with a plain getter
 * and setter and no validation.
 */
package com.zennerix.fossicker.service.impl.account.param;

import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;

import io.swagger.annotations.ApiModelProperty;

/**
 * 金币事务处理参数
 *
 */
public class GoldAccountTranParam extends BaseAccountTranParam {

    /**
     * Hidden in the generated API docs; it stays null until setGoldTransactionType is called.
     */
    @ApiModelProperty(value = "金币业务类型 金币结算|金币提现", hidden = true)
    private GoldTransactionTypeEnum goldTransactionType;

    /**
     * @return the goldTransactionType
     */
    public GoldTransactionTypeEnum getGoldTransactionType() {
        return goldTransactionType;
    }

    /**
     * @param goldTransactionType the goldTransactionType to set
     */
    public void setGoldTransactionType(GoldTransactionTypeEnum goldTransactionType) {
        this.goldTransactionType = goldTransactionType;
    }
}
