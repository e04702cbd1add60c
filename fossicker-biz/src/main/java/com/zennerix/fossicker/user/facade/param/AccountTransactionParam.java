/*
 * Carries one cash transaction request: the transaction type and flow type enums, the user, a
 * BigDecimal amount, a related record id and an integer type. Nothing in this class validates
 * these values.
 */
package com.zennerix.fossicker.user.facade.param;

import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 任意现金交易（内部接口）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AccountTransactionParam extends BaseBean {
    private static final long serialVersionUID = 1L;

    private CashTransactionTypeEnum cashTransactionType;
    private UserCashFlowTypeEnum cashFlowType;
    private Long userId;
    private BigDecimal amount;
    private Long relationId;
    private Integer type;
}
