/*
 * An enum view of the four ProfitTypeConstant codes. getCode returns the string stored in
 * OrderProfit.type and UserOrderInfoBean.profitType.
 */
package com.zennerix.fossicker.order.model.enums;

import com.zennerix.fossicker.order.model.constant.ProfitTypeConstant;

/**
 * 分润类型，编码同ProfitTypeConstant
 */
public enum ProfitTypeEnum {

    PURCHASE(ProfitTypeConstant.PURCHASE),
    SHARE(ProfitTypeConstant.SHARE),
    PARENT(ProfitTypeConstant.PARENT),
    GRANDPARENT(ProfitTypeConstant.GRANDPARENT);

    private String code;

    ProfitTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
