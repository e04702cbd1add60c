/*
 * One cash withdrawal option: an id, an exact BigDecimal amount and a display label. Lombok adds
 * accessors, and equality includes BaseBean's fields.
 */
package com.zennerix.fossicker.user.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 现金提现选项（user.withdraw.cash-withdraw-list 的元素）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CashNormalWithdrawDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private BigDecimal amount;
    private String label;
}
