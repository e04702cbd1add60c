/*
 * Payment request for a reality-card order: amount, order number, user and order type. Unlike its
 * sibling params it extends BaseBean and has a builder; orderType is a primitive int that defaults
 * to 0.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class RealityCardPaymentParam extends BaseBean {
    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private String orderNo;
    private Long userId;
    private int orderType;
}
