/*
 * Response wrapper holding a single BigDecimal balance; callers can write
 * builder().balance(x).build(), and equality includes BaseBean's fields.
 */
package com.zennerix.fossicker.user.model.vo;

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
public class UserAccountBalanceVO extends BaseBean {
    private static final long serialVersionUID = 1L;

    private BigDecimal balance;
}
