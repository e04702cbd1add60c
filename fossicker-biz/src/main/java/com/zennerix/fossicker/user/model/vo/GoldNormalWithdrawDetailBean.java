/*
 * One regular gold withdrawal option: an id, a BigDecimal cash amount, a gold count and a label,
 * with Lombok accessors and BaseBean-inclusive equality.
 */
package com.zennerix.fossicker.user.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 常规金币提现选项（user.gold.normal-withdraw 的元素）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoldNormalWithdrawDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private BigDecimal amount;
    private Long goldNum;
    private String label;
}
