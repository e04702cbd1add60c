/*
 * Order view for a physical card: pay order number, amount, time, phone and status. status is a
 * primitive int, so it reads 0 when unset, never null.
 */
package com.zennerix.fossicker.user.model.dto.vip;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import java.util.Date;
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
public class RealityCardOrderDTO extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String payOrder;
    private BigDecimal amount;
    private Date createTime;
    private String phone;
    private int status;
}
